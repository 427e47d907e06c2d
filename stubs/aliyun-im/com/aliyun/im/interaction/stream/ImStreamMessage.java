// Stands in for com.aliyun.im.interaction.stream.ImStreamMessage of the Aliyun AliVCInteraction IM SDK (not served): a stream frame received; only the type, which the listener signatures name.
package com.aliyun.im.interaction.stream;

public final class ImStreamMessage {
}

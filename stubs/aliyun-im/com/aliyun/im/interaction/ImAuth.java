// Stands in for com.aliyun.im.interaction.ImAuth of the Aliyun AliVCInteraction IM SDK (not served): login credentials.
package com.aliyun.im.interaction;

public final class ImAuth {
    public String nonce = "";
    public String role = "";
    public long timestamp;
    public String token = "";
}

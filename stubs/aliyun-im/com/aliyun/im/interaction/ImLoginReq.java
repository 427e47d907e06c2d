// Stands in for com.aliyun.im.interaction.ImLoginReq of the Aliyun AliVCInteraction IM SDK (not served): a login request.
package com.aliyun.im.interaction;

public final class ImLoginReq {
    public ImUser user = new ImUser();
    public ImAuth userAuth = new ImAuth();
}

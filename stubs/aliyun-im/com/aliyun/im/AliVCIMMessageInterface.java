// Stands in for com.aliyun.im.AliVCIMMessageInterface of the Aliyun AliVCInteraction IM SDK (not served): message operations.
package com.aliyun.im;

import com.aliyun.im.interaction.ImAttachmentProgressCallback;
import com.aliyun.im.interaction.ImCreateStreamMessageReq;
import com.aliyun.im.interaction.ImDeleteMessageReq;
import com.aliyun.im.interaction.ImForwardMessageReq;
import com.aliyun.im.interaction.ImListHistoryMessageReq;
import com.aliyun.im.interaction.ImListMessageReq;
import com.aliyun.im.interaction.ImListRecentMessageReq;
import com.aliyun.im.interaction.ImMessageListener;
import com.aliyun.im.interaction.ImRejectStreamMessageReq;
import com.aliyun.im.interaction.ImSdkCallback;
import com.aliyun.im.interaction.ImSdkValueCallback;
import com.aliyun.im.interaction.ImSendMessageToGroupReq;
import com.aliyun.im.interaction.ImSendMessageToUserReq;

@SuppressWarnings("rawtypes")
public interface AliVCIMMessageInterface {
    void addMessageListener(ImMessageListener listener);

    void removeMessageListener(ImMessageListener listener);

    void createStreamMessage(ImCreateStreamMessageReq request, ImSdkValueCallback callback);

    void deleteMessage(ImDeleteMessageReq request, ImSdkCallback callback);

    void downloadAttachment(String attachmentUrl, String targetDir, ImSdkCallback downloadCallback, ImAttachmentProgressCallback callback);

    void forwardCustomMessage(ImForwardMessageReq request, ImSdkValueCallback callback);

    void listHistoryMessage(ImListHistoryMessageReq request, ImSdkValueCallback callback);

    void listMessage(ImListMessageReq request, ImSdkValueCallback callback);

    void listRecentMessage(ImListRecentMessageReq request, ImSdkValueCallback callback);

    void rejectStreamMessage(ImRejectStreamMessageReq request, ImSdkCallback callback);

    void sendC2cMessage(ImSendMessageToUserReq request, ImSdkValueCallback callback);

    void sendGroupMessage(ImSendMessageToGroupReq request, ImSdkValueCallback callback);
}

/*
 * Describes one group message to send: target group, type, body, mute and audit bypass flags,
 * storage flag, level, repeat count and an optional attachment. CppProxy.sendGroupMessage reads
 * attachmentReq to decide whether to pass an ImAttachment and a progress relay to native code, so
 * leaving it null sends content alone.
 */
package com.aliyun.im.interaction;

public final class ImSendMessageToGroupReq {
    /** 要发送的群号 */
    public String groupId;
    /** 消息类型 */
    public int type;
    /** 消息内容 */
    public String data;
    /** 是否跳过禁言 */
    public boolean skipMuteCheck;
    /** 是否跳过审核 */
    public boolean skipAudit;
    /** 是否不存储消息 */
    public boolean noStorage;
    /** 消息重要级别 */
    public ImMessageLevel level;
    /** 消息重复次数 */
    public int repeatCount;
    /** 消息附件 */
    public ImAttachmentReq attachmentReq;

    /**
     * attachmentReq is not a parameter; it stays null until the field is assigned.
     */
    public ImSendMessageToGroupReq(String groupId, int type, String data, boolean skipMuteCheck, boolean skipAudit, boolean noStorage, ImMessageLevel level, int repeatCount) {
        this.groupId = groupId;
        this.type = type;
        this.data = data;
        this.skipMuteCheck = skipMuteCheck;
        this.skipAudit = skipAudit;
        this.noStorage = noStorage;
        // NORMAL is stored first so that a null level argument falls back to it.
        this.level = ImMessageLevel.NORMAL;
        if(level!=null){
            this.level = level;
        }
        this.repeatCount = repeatCount;
    }
    public ImSendMessageToGroupReq() {
        this.groupId = "";
        this.type = 0;
        this.data = "";
        this.skipMuteCheck = false;
        this.skipAudit = false;
        this.noStorage = false;
        this.level = ImMessageLevel.NORMAL;
        // By default the message is sent once; the full constructor stores repeatCount as given,
        // with no range check.
        this.repeatCount = 1;
        this.attachmentReq = null;
    }

    @Override
    public String toString() {
        // attachmentReq is left out of the text.
        return "ImSendMessageToGroupReq{" +
                "groupId=" + groupId +
                ",type=" + type +
                ",data=" + data +
                ",skipMuteCheck=" + skipMuteCheck +
                ",skipAudit=" + skipAudit +
                ",noStorage=" + noStorage +
                ",level=" + level +
                ",repeatCount=" + repeatCount +
        "}";
    }

    public String getData() {
        return data;
    }

    public String getGroupId() {
        return groupId;
    }

    public ImMessageLevel getLevel() {
        return level;
    }

    public boolean getNoStorage() {
        return noStorage;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public boolean getSkipAudit() {
        return skipAudit;
    }

    public boolean getSkipMuteCheck() {
        return skipMuteCheck;
    }

    public int getType() {
        return type;
    }
}

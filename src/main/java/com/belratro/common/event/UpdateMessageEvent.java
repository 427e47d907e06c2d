/*
 * Immutable event pairing a list position with a MessageInfo; both fields are final and are set
 * only by the constructor.
 */
package com.belratro.common.event;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * The chat message at position changed and is redrawn.
 */
public class UpdateMessageEvent {

    private final int position;
    /**
     * The MessageInfo reference is kept as passed, not copied.
     */
    private final MessageInfo info;

    public UpdateMessageEvent(int position, MessageInfo info) {
        this.position = position;
        this.info = info;
    }

    public int getPosition() {
        return position;
    }

    public MessageInfo getInfo() {
        return info;
    }
}

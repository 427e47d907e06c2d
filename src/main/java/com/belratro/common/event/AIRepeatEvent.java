package com.belratro.common.event;

/**
 * Asks the AI chat screen to regenerate (repeat) or stop the reply of message msgId at pos.
 */
public class AIRepeatEvent {

    private final int msgId;
    private final int pos;
    private final boolean repeat;

    public AIRepeatEvent(int msgId, int pos, boolean repeat) {
        this.msgId = msgId;
        this.pos = pos;
        this.repeat = repeat;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getPos() {
        return pos;
    }

    public boolean isRepeat() {
        return repeat;
    }
}

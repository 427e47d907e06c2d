package com.belratro.common.event;

/**
 * Asks the AI chat screen to read out the text of the message at pos.
 */
public class AIPlayTxtEvent {

    private final int msgId;
    private final int pos;
    private final String txt;

    public AIPlayTxtEvent(int msgId, int pos, String txt) {
        this.msgId = msgId;
        this.pos = pos;
        this.txt = txt;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getPos() {
        return pos;
    }

    public String getTxt() {
        return txt;
    }
}

package com.belratro.common.event;

/**
 * Unread count num for badge state (1 messages, 2 platform messages, 15, 18 friend applications ...).
 */
public class SetGroupNumEvent {

    private final int state;
    private final int num;

    public SetGroupNumEvent(int state, int num) {
        this.state = state;
        this.num = num;
    }

    public int getState() {
        return state;
    }

    public int getNum() {
        return num;
    }
}

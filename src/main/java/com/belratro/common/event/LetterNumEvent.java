package com.belratro.common.event;

/**
 * Number of letters to show on the letter tab.
 */
public class LetterNumEvent {

    private final int num;

    public LetterNumEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}

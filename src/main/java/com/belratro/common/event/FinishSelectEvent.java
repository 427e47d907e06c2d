package com.belratro.common.event;

/**
 * Selection flow finished; the selection screens close.
 */
public class FinishSelectEvent {

    public FinishSelectEvent() {
    }
}

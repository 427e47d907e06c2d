package com.belratro.common.event;

/**
 * A signing task was sent; the sending screens close and lists reload.
 */
public class SignSendSucEvent {

    public SignSendSucEvent() {
    }
}

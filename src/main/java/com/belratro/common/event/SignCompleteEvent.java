package com.belratro.common.event;

/**
 * A signing task was completed; signing lists reload.
 */
public class SignCompleteEvent {

    public SignCompleteEvent() {
    }
}

package com.belratro.common.event;

/**
 * Closes the IM sub-screens and returns to the home screen.
 */
public class BackHomeEvent {

    public BackHomeEvent() {
    }
}

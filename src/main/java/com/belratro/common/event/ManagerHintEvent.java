package com.belratro.common.event;

/**
 * Refreshes the manager hint (red dot) on the screens that show it.
 */
public class ManagerHintEvent {

    public ManagerHintEvent() {
    }
}

package com.belratro.common.event;

/**
 * Switch the chat to another lawyer (main id).
 */
public class SwitchLawEvent {

    private final String mainId;

    public SwitchLawEvent(String mainId) {
        this.mainId = mainId;
    }

    public String getMainId() {
        return mainId;
    }
}

package com.garrerix.event;

import java.io.Serializable;

/**
 * Asks the conversation list to drop a conversation: state 0 is a one-to-one chat with user id.
 */
public class UpdateIMListEvent implements Serializable {
    private String id;
    private int state;

    public UpdateIMListEvent(String id, int state) {
        this.id = id;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }
}

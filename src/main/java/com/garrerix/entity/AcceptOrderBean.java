package com.garrerix.entity;

import java.io.Serializable;

/**
 * Result of grabbing a call order: status 1 starts the call in room_id with call_user_id; any other
 * status shows the message.
 */
public class AcceptOrderBean implements Serializable {
    private int status;
    private String message;
    private String call_user_id;
    private String room_id;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCall_user_id() {
        return call_user_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    @Override
    public String toString() {
        return "AcceptOrderBean{status=" + status + ", message='" + message + "', call_user_id='" + call_user_id + "', room_id='" + room_id + "'}";
    }
}

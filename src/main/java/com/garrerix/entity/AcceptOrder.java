/*
 * Read-only holder of one order's fields: it has getters only, no setters and no constructor with
 * arguments, so values arrive through direct field filling. Serializable lets it be passed between
 * screens in a Bundle or Intent.
 */
package com.garrerix.entity;

import java.io.Serializable;

/**
 * One face-to-face call order of the lawyer order hall (acceptOrderLayer list).
 */
public class AcceptOrder implements Serializable {
    private String call_log_id;
    private int type;
    private String type_name;
    private String user_name;
    private String user_phone;
    private String channel_tag;
    private String create_time;
    /**
     * Kept as a string like create_time; no parsing happens here.
     */
    private String call_duration;

    public String getUser_name() {
        return user_name;
    }

    public String getChannel_tag() {
        return channel_tag;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getType_name() {
        return type_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCall_log_id() {
        return call_log_id;
    }

    public String getCall_duration() {
        return call_duration;
    }

    public int getType() {
        return type;
    }
}

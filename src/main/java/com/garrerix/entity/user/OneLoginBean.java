/*
 * Serializable holder for a client_id string and a time string, both stored and returned
 * unchanged, including null.
 */
package com.garrerix.entity.user;

import java.io.Serializable;

public class OneLoginBean implements Serializable {
    private String client_id;
    private String time;

    public String getClient_id() {
        return client_id;
    }

    public String getTime() {
        return time;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

}

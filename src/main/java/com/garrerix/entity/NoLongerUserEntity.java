/*
 * Pairs a String user id with an int state, both fixed by the constructor; with no setters, those
 * are the only values the object carries.
 */
package com.garrerix.entity;

import java.io.Serializable;

public class NoLongerUserEntity implements Serializable {

    private String userId;
    private int state;

    public NoLongerUserEntity(String userId, int state) {
        this.userId = userId;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }
}

/*
 * Read-only record of one lawyer with getters only: a numeric id plus name, avatar and profile
 * strings, each returned as stored, so any of the strings may be null.
 */
package com.garrerix.entity;

import java.io.Serializable;

/**
 * One shared lawyer of a customer group.
 */
public class SharedLawyerBean implements Serializable {
    private int id;
    private String name;
    private String avatar;
    private String profiles;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProfiles() {
        return profiles;
    }
}

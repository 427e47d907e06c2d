/*
 * Mutable record of one notification type: a numeric id and levels, plus a name whose getter
 * returns an empty string instead of null.
 */
package com.garrerix.entity.company;

import java.io.Serializable;

/**
 * One notification type of MsgNotifyTypeEntity.list, e.g. {"id":2,"name":"公司审核","levels":1}.
 */
public class MsgNotifyTypeBean implements Serializable {

    private int id;
    private String name;
    private int levels;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Null-safe, so display code never gets null for the name; id and levels, being ints, read
     * zero when unset.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevels() {
        return levels;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }
}

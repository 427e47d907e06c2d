/*
 * Serializable pair of an id string and a name string that plain getters and setters store and
 * return unchanged.
 */
package com.belratro.common.entity.yg;

import java.io.Serializable;
import java.util.List;

public class QueryCpy implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

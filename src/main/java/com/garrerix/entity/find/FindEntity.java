package com.garrerix.entity.find;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the "more services" tab: its name and its service entries.
 */
public class FindEntity implements Serializable {
    private String name;
    private List<FindChildBean> child;

    public String getName() {
        return name;
    }

    public List<FindChildBean> getChild() {
        return child;
    }
}

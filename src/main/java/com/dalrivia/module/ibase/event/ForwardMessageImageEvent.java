/*
 * Carries a list of strings and a position index as one serializable event; getList never returns
 * null, because it substitutes a fresh empty list.
 */
package com.dalrivia.module.ibase.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForwardMessageImageEvent implements Serializable {
    private List<String> list;
    private int pos;

    public ForwardMessageImageEvent(List<String> list, int pos) {
        this.list = list;
        this.pos = pos;
    }

    public List<String> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public int getPos() {
        return pos;
    }
}

package com.garrerix.event;

import java.io.Serializable;

/**
 * Count of open orders for the order list tabs: state 0 is the single-service list, 1 the
 * DingTalk orders.
 */
public class CommonOrderCountEvent implements Serializable {
    private int state;
    private int count;

    public CommonOrderCountEvent(int state, int count) {
        this.state = state;
        this.count = count;
    }

    public int getState() {
        return state;
    }

    public int getCount() {
        return count;
    }
}

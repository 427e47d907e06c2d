/*
 * Carries one int index set at construction; any int value, negatives included, is stored as
 * given.
 */
package com.garrerix.event;

import java.io.Serializable;

public class SelectMainItemEvent implements Serializable {
    private int index;
    public SelectMainItemEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

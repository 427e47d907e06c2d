/*
 * Holds three int values, a fabulous state, a fabulous count and an id, fixed at construction and
 * exposed through getters only.
 */
package com.garrerix.event;

import java.io.Serializable;

public class BusinessCircleCommentFabulousEvent implements Serializable {
    private int fabulous_state;
    private int fabulous_num;
    private int id;

    /**
     * Arguments go in the order state, count, id; all three are ints, so a swapped pair still
     * compiles.
     */
    public BusinessCircleCommentFabulousEvent(int fabulous_state, int fabulous_num, int id) {
        this.fabulous_state = fabulous_state;
        this.fabulous_num = fabulous_num;
        this.id = id;
    }

    public int getFabulous_num() {
        return fabulous_num;
    }

    public int getFabulous_state() {
        return fabulous_state;
    }

    public int getId() {
        return id;
    }
}

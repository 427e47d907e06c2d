/*
 * Carries four ints, id, state, fabulousState and commentNum, assigned once by the constructor and
 * read through getters; with no setters, each instance stays fixed after creation.
 */
package com.garrerix.event;

import java.io.Serializable;

public class BusinessCircleFabulousEvent implements Serializable {
    private int id;
    private int state;
    private int fabulousState;
    private int commentNum;

    /**
     * All four parameters are ints, so callers must keep this exact order, because a swapped pair
     * still compiles.
     */
    public BusinessCircleFabulousEvent(int id, int state, int fabulousState, int commentNum) {
        this.id = id;
        this.state = state;
        this.fabulousState = fabulousState;
        this.commentNum = commentNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getFabulousState() {
        return fabulousState;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }
}

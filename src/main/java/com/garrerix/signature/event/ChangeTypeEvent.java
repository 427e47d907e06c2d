/*
 * Serializable event carrying a single int state fixed at construction.
 */
package com.garrerix.signature.event;

import java.io.Serializable;

public class ChangeTypeEvent implements Serializable {

    private int mState;

    public ChangeTypeEvent(int state) {
        mState = state;
    }


    public int getState() {
        return mState;
    }
}

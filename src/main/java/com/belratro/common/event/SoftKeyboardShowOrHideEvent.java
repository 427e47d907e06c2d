/*
 * Immutable event whose activity and state are final and set once in the constructor.
 */
package com.belratro.common.event;

import android.app.Activity;

/**
 * Soft keyboard state of an activity: state 1 shown, 0 hidden.
 */
public class SoftKeyboardShowOrHideEvent {

    /**
     * Holds a strong reference to the activity for as long as the event object lives.
     */
    private final Activity activity;
    private final int state;

    public SoftKeyboardShowOrHideEvent(Activity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getState() {
        return state;
    }
}

/*
 * Carries a single int state, fixed at construction and read through one getter.
 */
package com.garrerix.event;

import java.io.Serializable;

public class RestartInvoiceEvent implements Serializable {
    private int state;

    public RestartInvoiceEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}

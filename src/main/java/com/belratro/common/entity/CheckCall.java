/*
 * Wraps a single call_status flag, which defaults to false, and prints it for logging.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class CheckCall implements Serializable {

    private boolean call_status;

    public boolean isCall_status() {
        return call_status;
    }

    public void setCall_status(boolean call_status) {
        this.call_status = call_status;
    }

    @Override
    public String toString() {
        // Builds text such as CheckCall{call_status=true}, naming the class and its one field.
        final StringBuilder sb = new StringBuilder("CheckCall{");
        sb.append("call_status=").append(call_status);
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Serializable event carrying one user id, fixed when the event is built.
 */
package com.jalriren.company.event;

import java.io.Serializable;

public class SigningCenterListEvent implements Serializable {
    public final String userId;

    public SigningCenterListEvent(String userId) {
        this.userId = userId;
    }
}

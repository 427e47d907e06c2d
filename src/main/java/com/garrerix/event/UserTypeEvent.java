/*
 * Carries no data at all; its type is the entire content.
 */
package com.garrerix.event;

import java.io.Serializable;

public class UserTypeEvent implements Serializable {

    public UserTypeEvent() {
    }
}

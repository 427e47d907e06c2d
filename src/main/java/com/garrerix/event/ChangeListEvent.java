/*
 * Has no fields; an instance carries meaning only through its class.
 */
package com.garrerix.event;

import java.io.Serializable;

public class ChangeListEvent implements Serializable {

    public ChangeListEvent() {
    }
}

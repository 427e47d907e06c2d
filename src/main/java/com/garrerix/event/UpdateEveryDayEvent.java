/*
 * Nothing is stored here; receivers can tell it apart only by class.
 */
package com.garrerix.event;

import java.io.Serializable;

public class UpdateEveryDayEvent implements Serializable {

    public UpdateEveryDayEvent() {
    }
}

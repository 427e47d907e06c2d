/*
 * Contains no data; the class alone serves as the signal.
 */
package com.garrerix.event;

import java.io.Serializable;

public class NewFriendDataEvent implements Serializable {

    public NewFriendDataEvent() {
    }
}

/*
 * Has no fields or logic; the class itself is the whole message.
 */
package com.garrerix.event;

import java.io.Serializable;

public class IsUpdateUserMessageEvent implements Serializable {
    public IsUpdateUserMessageEvent(){

    }
}

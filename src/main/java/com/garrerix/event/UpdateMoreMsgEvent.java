/*
 * Declares nothing but a no-argument constructor, so only the type carries meaning.
 */
package com.garrerix.event;

import java.io.Serializable;

public class UpdateMoreMsgEvent implements Serializable {

    public UpdateMoreMsgEvent() {
    }
}

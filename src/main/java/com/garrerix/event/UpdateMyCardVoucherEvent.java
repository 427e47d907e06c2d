/*
 * Has no fields to read; the class name alone identifies it.
 */
package com.garrerix.event;

import java.io.Serializable;

public class UpdateMyCardVoucherEvent implements Serializable {
    public UpdateMyCardVoucherEvent(){

    }
}

/*
 * Holds one phone string fixed at construction; unlike some sibling classes, null is returned
 * unchanged.
 */
package com.garrerix.event;

import java.io.Serializable;

public class ForgetPasswordEvent implements Serializable {
    private String phone;

    public ForgetPasswordEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}

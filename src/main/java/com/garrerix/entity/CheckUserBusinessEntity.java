/*
 * Holds two verification values, a boolean business flag and an int person value, which default to
 * false and 0 when unset.
 */
package com.garrerix.entity;

import java.io.Serializable;

/**
 * 认证状态
 */
public class CheckUserBusinessEntity implements Serializable {

    /**
     * business : true
     * person : 0
     */

    private boolean business;
    private int person;

    public int getPerson() {
        return person;
    }

    public boolean isBusiness() {
        return business;
    }

    public void setBusiness(boolean business) {
        this.business = business;
    }

    public void setPerson(int person) {
        this.person = person;
    }
}

/*
 * Serializable value holder for one signer entry: name, business name, phone, seal, numeric state
 * and person values, and two flags. The constructor sets every field except the quickly flag,
 * which is also the only field with a setter.
 */
package com.garrerix;

import java.io.Serializable;

public class AddSignUserBusinessEntity implements Serializable {

    private int state;
    private String name;
    private String businessName;
    private String phone;
    private boolean isCheck;
    private int person;
    private String seal;
    /**
     * Not set by the constructor, so it stays false until setQuickly is called.
     */
    private boolean isQuickly;

    public AddSignUserBusinessEntity(int state, String name, String businessName, String phone, boolean isCheck, int person,String seal) {
        this.state = state;
        this.name = name;
        this.businessName = businessName;
        this.phone = phone;
        this.isCheck = isCheck;
        this.person = person;
        this.seal=seal;
    }

    /**
     * Each String getter returns an empty string in place of null, so callers can compare or
     * concatenate without a null check, while the field itself still holds null.
     */
    public String getBusinessName() {
        if (businessName==null)
            return "";
        return businessName;
    }

    public String getName() {
        if (name==null)
            return "";
        return name;
    }

    public int getPerson() {
        return person;
    }

    public String getPhone() {
        if (phone==null)
            return "";
        return phone;
    }

    public String getSeal() {
        if (seal==null)
            return "";
        return seal;
    }

    public int getState() {
        return state;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isQuickly() {
        return isQuickly;
    }

    public void setQuickly(boolean quickly) {
        isQuickly = quickly;
    }
}

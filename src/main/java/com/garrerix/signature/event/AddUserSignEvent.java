/*
 * Serializable event describing a signer. The constructor fixes the state, name, business name,
 * phone, seal, self flag and person value; only the quickly flag can change afterwards. Every
 * string getter maps null to an empty string.
 */
package com.garrerix.signature.event;

import java.io.Serializable;

public class AddUserSignEvent implements Serializable {

    private int state;

    private String name, businessName, phone, seal;

    private boolean isCheck;//是否自己

    /**
     * The constructor does not set this, so it stays false until setQuickly is called.
     */
    private boolean isQuickly;

    private int person;

    public AddUserSignEvent(int state, String name, String businessName, String phone, boolean isCheck, int person, String seal) {
        this.state = state;
        this.name = name;
        this.businessName = businessName;
        this.phone = phone;
        this.isCheck = isCheck;
        this.person = person;
        this.seal = seal;
    }

    public String getBusinessName() {
        return businessName == null ? "" : businessName;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getPerson() {
        return person;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getSeal() {
        return seal == null ? "" : seal;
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

/*
 * Holds one dispatch user's money, order total, ids, photo, name and state, with getters that hide
 * nulls.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class DispatchUserInfo implements Serializable {
    private java.math.BigDecimal Money;
    private int OrderTotal;
    private String PID;
    private String Photo;
    /**
     * State and OrderTotal are ints, so they read 0 when never set.
     */
    private int State;
    private String UserID;
    private String UserName;

    public BigDecimal getMoney() {
        // Unlike the string getters, this writes BigDecimal.ZERO back into the field. After the
        // first read the object holds zero instead of null, including when it is serialized.
        if(Money == null){
            Money = BigDecimal.ZERO;
        }
        return Money;
    }

    public int getOrderTotal() {
        return OrderTotal;
    }

    public String getPID() {
        // Returns "" for null without storing it, so the field stays null until a setter runs.
        return PID == null ? "" : PID;
    }

    public String getPhoto() {

        return Photo == null ? "" : Photo;
    }

    public int getState() {
        return State;
    }

    public String getUserID() {
        return UserID == null ? "" : UserID;
    }

    public String getUserName() {
        return UserName == null ? "" : UserName;
    }

    public void setMoney(BigDecimal money) {
        Money = money;
    }

    public void setOrderTotal(int orderTotal) {
        OrderTotal = orderTotal;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setState(int state) {
        State = state;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}

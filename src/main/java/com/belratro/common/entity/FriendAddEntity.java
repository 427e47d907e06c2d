/*
 * Holds four capitalised string fields with plain accessors and no defaults, so each getter
 * returns null until its setter is called.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class FriendAddEntity implements Serializable {

    private String AddSource;
    private String GroupName;
    private String Remark;
    private String To_Account;

    public String getAddSource() {
        return AddSource;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getRemark() {
        return Remark;
    }

    public String getTo_Account() {
        return To_Account;
    }

    public void setAddSource(String addSource) {
        // The parameter name differs in case from the field, which lets the assignment omit this;
        // a parameter named AddSource would assign to itself and leave the field unchanged.
        AddSource = addSource;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setTo_Account(String to_Account) {
        To_Account = to_Account;
    }
}

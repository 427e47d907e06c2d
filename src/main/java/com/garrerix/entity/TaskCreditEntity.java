/*
 * Holds three credit figures as strings. getCredit returns its value as set, which may be null,
 * while the other two getters map null to "".
 */
package com.garrerix.entity;

import java.io.Serializable;

public class TaskCreditEntity implements Serializable {

    private String credit;              //可用积分
    private String invitation_credit;   //累计邀请
    private String share_credit;        //累计分享

    /**
     * No null guard, unlike the other two getters, so this may return null.
     */
    public String getCredit () {
        return credit;
    }

    public String getInvitation_credit () {
        return invitation_credit == null ? "" : invitation_credit;
    }

    public String getShare_credit () {
        return share_credit == null ? "" : share_credit;
    }

    public void setCredit (String credit) {
        this.credit = credit;
    }

    public void setInvitation_credit (String invitation_credit) {
        this.invitation_credit = invitation_credit;
    }

    public void setShare_credit (String share_credit) {
        this.share_credit = share_credit;
    }
}

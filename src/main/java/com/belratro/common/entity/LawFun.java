/*
 * Describes one function entry: an int rsId, an unread-message count, a display name and a router
 * path. All four values come in through the constructor and can be replaced later by setters;
 * nothing is defaulted or checked.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class LawFun implements Serializable {

    private int rsId;
    /**
     * 未读消息数量
     */
    private int unreadMsg;
    /**
     * 功能名称
     */
    private String funName;
    /**
     * 功能路由地址
     */
    private String aRouterPath;

    /**
     * Arguments go in the order rsId, unreadMsg, funName, aRouterPath; swapping the two ints or
     * the two strings still compiles.
     */
    public LawFun(int rsId, int unreadMsg, String funName, String aRouterPath) {
        this.rsId = rsId;
        this.unreadMsg = unreadMsg;
        this.funName = funName;
        this.aRouterPath = aRouterPath;
    }

    public String getFunName() {
        return funName;
    }

    public int getRsId() {
        return rsId;
    }

    public int getUnreadMsg() {
        return unreadMsg;
    }

    /**
     * The accessor names keep the field's lowercase leading a, giving getaRouterPath and
     * setaRouterPath.
     */
    public String getaRouterPath() {
        return aRouterPath;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public void setRsId(int rsId) {
        this.rsId = rsId;
    }

    /**
     * No lower bound is enforced, so a negative count is stored as given.
     */
    public void setUnreadMsg(int unreadMsg) {
        this.unreadMsg = unreadMsg;
    }

    public void setaRouterPath(String aRouterPath) {
        this.aRouterPath = aRouterPath;
    }

}

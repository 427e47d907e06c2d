/*
 * Serializable bean carrying two int codes and a message. Getters return stored values unchanged,
 * so unset ints read as 0 and an unset message as null. Nothing in this class interprets the
 * values of authority or popup_type.
 */
package com.belratro.common.entity;

import java.io.Serializable;

/**
 * @description 在线办视频提前判断权限
 **/
public class VideoPrePermission implements Serializable {
    private int authority;
    private String message;
    private int popup_type;

    public int getAuthority() { return authority; }
    public String getMessage() { return message; }
    public int getPopup_type() { return popup_type; }

    public void setAuthority(int authority) { this.authority = authority; }
    public void setMessage(String message) { this.message = message; }
    public void setPopup_type(int popup_type) { this.popup_type = popup_type; }
}

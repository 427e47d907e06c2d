// Stand-in for com.tencent.liteav.model.CallModel (TUICalling demo): a call invitation as it travels (also as JSON in pushes).
package com.tencent.liteav.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallModel implements Cloneable, Serializable {
    public String callId;
    public int roomId;
    public String strRoomId;
    public String groupId;
    public int callType;
    public List<String> invitedList = new ArrayList<>();
    /** 1: the invitation is handled by the screen that waits for it (the grab-order screen). */
    public int callHandle;

    @Override
    public Object clone() {
        try {
            CallModel c = (CallModel) super.clone();
            c.invitedList = invitedList == null ? null : new ArrayList<>(invitedList);
            return c;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

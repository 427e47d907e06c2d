// Stand-in for com.tencent.qcloud.tim.uikit.modules.WaitCallModel (TUIKit): a call invitation that arrived while no call screen could open.
package com.tencent.qcloud.tim.uikit.modules;

public class WaitCallModel {
    private final String inviter;
    private final Object callModel;

    public WaitCallModel(String inviter, Object callModel) {
        this.inviter = inviter;
        this.callModel = callModel;
    }

    public String getInviter() {
        return inviter;
    }

    public Object getCallModel() {
        return callModel;
    }
}

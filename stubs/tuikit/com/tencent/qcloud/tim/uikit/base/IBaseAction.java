// Stand-in for com.tencent.qcloud.tim.uikit.base.IBaseAction (TUIKit): an action a chat listener offers for the input's more panel.
package com.tencent.qcloud.tim.uikit.base;

public interface IBaseAction {
}

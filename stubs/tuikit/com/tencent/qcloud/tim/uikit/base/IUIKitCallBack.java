// Stand-in for com.tencent.qcloud.tim.uikit.base.IUIKitCallBack (TUIKit): result of a kit operation.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}

/*
 * Serves the receipt screen from two sources. Read-member pages come straight from the Tencent IM
 * message manager, while user info goes through the app Retrofit client via the shared stores.
 * Both deliver their results to the attached view, and only the user-info path toasts on failure.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;
import com.tencent.imsdk.v2.V2TIMGroupMessageReadMemberList;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Map;

import okhttp3.RequestBody;

public class ReceiptsPresenter extends BasePresenter<ReceiptsCovenant.MvpView, ReceiptsCovenant.MvpStores> implements ReceiptsCovenant.Presenter {

    public ReceiptsPresenter(ReceiptsCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void getGroupMessageReadMemberList(int type, V2TIMMessage msg, long nextSeq) {
        // type 1 maps to filter 0 and any other value maps to 1. Each page asks for up to 100
        // members starting at nextSeq, so the caller passes the sequence from the previous page to
        // get the next one.
        V2TIMManager.getMessageManager().getGroupMessageReadMemberList(msg, type == 1 ? 0 : 1, nextSeq, 100, new V2TIMValueCallback<V2TIMGroupMessageReadMemberList>() {
            @Override
            public void onError(int code, String desc) {
                // The view is read when the SDK callback arrives, not when the request is made, so
                // it is null-checked. On error it gets a null list with isSuccess false.
                if (mvpView != null) {
                    mvpView.setReadMemberList(null, false);
                }
            }

            @Override
            public void onSuccess(V2TIMGroupMessageReadMemberList v2TIMGroupMessageReadMemberList) {
                if (mvpView != null) {
                    mvpView.setReadMemberList(v2TIMGroupMessageReadMemberList, true);
                }
            }
        });
    }

    @Override
    public void getImUserInfo(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getImUserInfo(map), new ApiCallback<BaseModel<ImUserInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<ImUserInfo> model) {
                // Only status 1 counts. Other statuses reuse onFailure, so the server message is
                // toasted, or a fixed lookup-failed text when that message is empty.
                if (model.getStatus() == 1) {
                    mvpView.onGetImUserInfoSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(TextUtils.isEmpty(msg) ? "查询用户失败" : msg);
            }
        });
    }
}

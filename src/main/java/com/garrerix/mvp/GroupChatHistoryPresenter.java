/*
 * Runs the group chat screen's four network requests and maps each reply onto a
 * GroupChatHistoryCovenant.MvpView callback. Each method first rebinds the shared appStores to
 * either the app Retrofit client or the IM HTTP client, then subscribes with an ApiCallback. That
 * callback's onSuccess checks the reply and, when it is not accepted, calls its own onFailure, so
 * a rejected reply ends in the same view callback as any other failure.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.garrerix.entity.GroupChatEntity;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Map;

import okhttp3.RequestBody;

public class GroupChatHistoryPresenter extends BasePresenter<GroupChatHistoryCovenant.MvpView, GroupChatHistoryCovenant.MvpStores> implements GroupChatHistoryCovenant.Presenter {

    public GroupChatHistoryPresenter(GroupChatHistoryCovenant.MvpView mvpView) {
        attachView(mvpView);
    }


    @Override
    public void getImUserInfo(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getImUserInfo(params), new ApiCallback<BaseModel<ImUserInfo>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<ImUserInfo> baseModel) {
                if (baseModel.getStatus() == 1) {
                    mvpView.onGetImUserInfoSuccess(baseModel);
                } else {
                    onFailure(baseModel.getStatus(), String.valueOf(baseModel.getMsg()));
                }
            }
        });
    }

    @Override
    public void groupDetailAuth(Map<String, RequestBody> params,boolean isOpen) {
        // This request and managerJoinGroup target the IM HTTP client; without the reset,
        // appStores would still point at whichever client the previous call on this presenter
        // chose.
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.groupDetailAuth(params), new ApiCallback<BaseModel<GroupDetailEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.toastLongMessage(msg);
                }
                mvpView.authGroupResult(false,isOpen);
            }

            @Override
            public void onSuccess(BaseModel<GroupDetailEntity> model) {
                // Accepted when either status is 1 or code is 0. isOpen is not sent in the
                // request; it is only echoed back so the view can match the result to the value it
                // asked for.
                if (model.getStatus() == 1 || model.getCode() == 0) {
                    mvpView.authGroupResult(true,isOpen);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void managerJoinGroup(int status) {
        resetAppStores(IMAppClient.getImHttp());
        // The request is built from the stored auth user's id plus the requested status, so
        // callers pass only status.
        Map<String, RequestBody> params = IMHttpUtils.managerJoinGroup(SerializableSpTools.getAuthInfo().getId(), status);
        addSubscription(appStores.managerJoinGroup(params), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // An empty or null message becomes an empty string, so the view always receives a
                // non-null msg.
                mvpView.managerJoinGroupResult(false, status, !TextUtils.isEmpty(msg) ? msg : "");
            }

            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseModel.getStatus() == 1) {
                    // On success a blank server message is replaced by a fixed success text. A
                    // non-1 status is reported with code -1, not the server status.
                    mvpView.managerJoinGroupResult(true, status, TextUtils.isEmpty(baseModel.getMsg()) ? "操作成功" : baseModel.getMsg());
                } else {
                    onFailure(-1, !TextUtils.isEmpty(baseModel.getMsg()) ? baseModel.getMsg() : "");
                }
            }
        });
    }

    @Override
    public void universalMember(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.universalMember(params), new ApiCallback<BaseModel<GroupChatEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onUniversalMemberFailure(new BaseModel<Object>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<GroupChatEntity> baseModel) {
                // Status 1 with no data counts as failure, so onUniversalMemberSuccess can rely on
                // getData() being non-null. Failures reach the view wrapped in a new BaseModel
                // carrying the code and message.
                if (baseModel.getStatus() == 1 && baseModel.getData() != null) {
                    mvpView.onUniversalMemberSuccess(baseModel);
                } else {
                    onFailure(baseModel.getStatus(), String.valueOf(baseModel.getMsg()));
                }
            }
        });
    }
}

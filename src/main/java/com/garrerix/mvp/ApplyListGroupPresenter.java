package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.entity.ViolationUnreadNumEntity;
import com.garrerix.iresource.R;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.entity.GroupApplyMember;
import com.belratro.common.network.ApiCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Presenter for the group join-request list. It switches `appStores` between the app backend
 * (unread count) and the IM backend (group actions) before each request.
 */
public class ApplyListGroupPresenter extends BasePresenter<ApplyListGroupCovenant.MvpView, ApplyListGroupCovenant.MvpStores> implements ApplyListGroupCovenant.Presenter {

    public ApplyListGroupPresenter(ApplyListGroupCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getUnreadNum() {
        Map<String, RequestBody> createRequestBody = HttpUtils.getCurrencyUserRequestBody();
        // Rebinds `appStores` to the app backend. This must come before `appStores` is used,
        // because the previous call may have left it bound to the IM backend.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getUnreadNum(createRequestBody), new ApiCallback<BaseModel<ViolationUnreadNumEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<ViolationUnreadNumEntity> model) {
                // Data counts as success only when status is 1 and the data is non-null. Any other
                // reply goes through `onFailure`, so a server message is shown the same way as a
                // network error.
                if (model.getStatus() == 1 && model.getData() != null) {
                    mvpView.getUnreadNumSuc(model.getData());
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (mvpView != null) {
                    // An empty message falls back to a generic retry prompt, so the user never
                    // sees a blank toast.
                    Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(message) ? "请重试" : message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onGroupCheck(Map<String, RequestBody> createRequestBody, int postion, int customer_id, String type) {
        // Group actions go to the IM backend, so `appStores` is rebound here and in the other
        // group calls.
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.onGroupCheck(createRequestBody), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus() == 1) {
                    // Position, customer id and type are passed back unchanged, so the view can
                    // update the same row it started from.
                    mvpView.onMemberHandle(postion, customer_id, type);
                } else {
                    if (!TextUtils.isEmpty(model.getMsg())) {
                        ToastUtil.toastShortMessage(model.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.toastShortMessage(message);
                }
            }
        });
    }

    @Override
    public void onGroupManJoinMember(Map<String, RequestBody> createRequestBody) {
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.onGroupManJoinMember(createRequestBody), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus() == 1) {
                    // On success this only shows a toast. The view gets no callback, so any list
                    // refresh has to be started elsewhere.
                    ToastUtil.toastShortMessage(mvpView.getMContext().getString(R.string.im_group_invite_suc));
                } else {
                    if (!TextUtils.isEmpty(model.getMsg())) {
                        ToastUtil.toastShortMessage(model.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LoggerUtil.d("fbw",message);
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.toastShortMessage(message);
                }
            }
        });
    }

    @Override
    public void onGroupMemberHandle(Map<String, RequestBody> createRequestBody, int postion, int customer_id, String type) {
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.onGroupMemberHandle(createRequestBody), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus() == 1) {
                    mvpView.onMemberHandle(postion, customer_id, type);
                } else {
                    if (!TextUtils.isEmpty(model.getMsg())) {
                        ToastUtil.toastShortMessage(model.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.toastShortMessage(message);
                }
            }
        });
    }

    @Override
    public void queryGroupApplyJoins(Map<String, RequestBody> createRequestBody, boolean isRefresh) {
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.queryGroupApplyJoins(createRequestBody), new ApiCallback<BaseModel<BasePage<GroupApplyMember>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BasePage<GroupApplyMember>> model) {
                // Status 1 with a non-null page list is the only case that reaches the view. Any
                // other reply is dropped without feedback.
                if (model.getStatus() == 1 && model.getData().getData() != null) {
                    // The last argument is "has more pages". For example, current_page 2 with
                    // last_page 3 gives true, and 3 with 3 gives false.
                    mvpView.setGroupApplyJoins(model.getData().getData(), isRefresh, model.getData().getLast_page() > model.getData().getCurrent_page());
                }
            }

            // Network failures are ignored here, so the list keeps whatever it last showed.
            @Override
            public void onFailure(int code, String message) {

            }
        });
    }
}

/*
 * Sends two company requests, a sign request and a join-member search, and passes each response to
 * the MVP view. Each public method builds a string map and converts it with
 * CompanyHttpUtils.toRequestBody. It then rebinds appStores to the company HTTP client and
 * subscribes a nested callback that holds the presenter. The callbacks reach the protected mvpView
 * through the static accessors. They hide the view's loading state and show results or failure
 * text. In onSuccess, a status other than 1 is rerouted to onFailure, so one failure path covers
 * both server and network errors.
 */
package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;

import java.util.HashMap;
import java.util.List;
import java.util.ArrayList;

import okhttp3.RequestBody;

public class NewSignJoinPresenter extends BasePresenter<NewSignJoinCovenant.MvpView,
        NewSignJoinCovenant.MvpStores> implements NewSignJoinCovenant.Presenter {

    // Static accessors let the callback classes reach the protected view.
    public static NewSignJoinCovenant.MvpView getJoinSuccessView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * Each of these accessors returns the same presenter.mvpView, so the choice of accessor never
     * changes the target. The field is read when the accessor is called, not when the callback is
     * built, so a callback acts on whatever view the presenter holds when the response arrives.
     */
    public static NewSignJoinCovenant.MvpView getMemberHideView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getJoinHideView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getMemberCheckView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getJoinListView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getJoinView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getMemberView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getMemberErrorView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getJoinErrorView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    public static NewSignJoinCovenant.MvpView getMemberToastView(NewSignJoinPresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * Every argument is sent as a string field under the key shown, and the keys must match the
     * server's names exactly. The loading indicator shown first is hidden by
     * SignRequestCallback on both outcomes.
     */
    public final void submitSignRequest(String reason, String userId, String type, String total, String fileType, String task, String file, String joins) {
        mvpView.showLoading();
        // HashMap gives no fixed key order in the body, and null arguments are stored as null
        // values rather than being dropped.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("reason", reason);
        params.put("type", type);
        params.put("total", total);
        params.put("fileType", fileType);
        params.put("task", task);
        params.put("file", file);
        params.put("joins", joins);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(params);
        // The store is rebuilt on each call so that appStores is bound to the company HTTP client
        // before getSignAreaPage is read from it.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getSignAreaPage(requestBody), new SignRequestCallback(this, mvpView));
    }

    /**
     * No loading indicator is shown here, yet JoinSearchCallback calls hide() on both
     * outcomes. Keys mix camel and snake case ("companyId", "join_name") and must stay as written.
     */
    public final void submitJoinMember(String companyId, String joinName, String join_phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("join_name", joinName);
        params.put("join_phone", join_phone);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(params);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.searchJoin(requestBody), new JoinSearchCallback(this, mvpView));
    }

    /**
     * Reports a sign result through showFile. The flag is true only for status 1 with the fixed
     * success text. It is false for every failure, which carries the server message or the default
     * text.
     */
    private static final class SignRequestCallback extends ApiCallback<BaseModel> {

        public final NewSignJoinPresenter presenter;

        public SignRequestCallback(NewSignJoinPresenter presenter, BaseView view) {
            super(view);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            // Failure output is skipped entirely when the presenter holds no view at response
            // time.
            if (NewSignJoinPresenter.getMemberCheckView(presenter) != null) {
                NewSignJoinPresenter.getJoinErrorView(presenter).hide();
                NewSignJoinPresenter.getMemberToastView(presenter)
                        .showFile(TextUtils.isEmpty(errorMsg) ? "获取异常" : errorMsg, false);
            }
        }

        @Override
        public final void onSuccess(BaseModel model) {
            NewSignJoinPresenter.getJoinSuccessView(presenter).hide();
            // Status 1 is success. Any other status, for example 0, becomes onFailure(0, message).
            // The message is the server's text, or the default when that text is null or empty.
            if (model.getStatus() == 1) {
                NewSignJoinPresenter.getMemberHideView(presenter).showFile("请求成功", true);
                return;
            }
            onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "获取异常" : model.getMsg());
        }
    }

    private static final class UnusedListCallback extends ApiCallback<BaseModel> {
        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            throw null;
        }

        @Override
        public final void onSuccess(BaseModel model) {
            if (model != null && model.getStatus() == 1) {
                if (model.getData() != null && ((List) model.getData()).size() > 0) {
                    throw null;
                }
                BaseApplication.getInstances().getString(R.string.no_data);
                throw null;
            }
            if (model != null) {
                model.getMsg();
            }
            throw null;
        }

        protected UnusedListCallback() {
            super(null);
        }
    }

    private static final class UnusedStatusCallback extends ApiCallback<BaseModel> {
        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            throw null;
        }

        @Override
        public final void onSuccess(BaseModel model) {
            if (model != null && model.getStatus() == 1) {
                throw null;
            }
            if (model != null) {
                model.getMsg();
            }
            throw null;
        }

        protected UnusedStatusCallback() {
            super(null);
        }
    }

    private static final class SecondUnusedStatusCallback extends ApiCallback<BaseModel> {
        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            throw null;
        }

        @Override
        public final void onSuccess(BaseModel model) {
            if (model != null && model.getStatus() == 1) {
                throw null;
            }
            if (model != null) {
                model.getMsg();
            }
            throw null;
        }

        protected SecondUnusedStatusCallback() {
            super(null);
        }
    }

    private static final class ThirdUnusedStatusCallback extends ApiCallback<BaseModel> {
        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            throw null;
        }

        @Override
        public final void onSuccess(BaseModel model) {
            if (model != null && model.getStatus() == 1) {
                throw null;
            }
            if (model != null) {
                model.getMsg();
            }
            throw null;
        }

        protected ThirdUnusedStatusCallback() {
            super(null);
        }
    }

    /**
     * Shows join-search matches. On status 1, data is cast to List without a check, so a non-list
     * payload would throw ClassCastException here.
     */
    private static final class JoinSearchCallback extends ApiCallback<BaseModel> {

        public final NewSignJoinPresenter presenter;

        public JoinSearchCallback(NewSignJoinPresenter presenter, BaseView view) {
            super(view);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            // On failure, the view first gets a new empty list instead of the previous matches,
            // then the loading state is hidden and errorMsg is toasted.
            NewSignJoinPresenter.getJoinView(presenter).showJoinList(new ArrayList<>());
            NewSignJoinPresenter.getMemberView(presenter).hide();
            NewSignJoinPresenter.getMemberErrorView(presenter).showFailToast(errorMsg);
        }

        @Override
        public final void onSuccess(BaseModel model) {
            // Only the status is checked, so a null or empty data list is still passed to
            // showJoinList as success.
            if (model != null && model.getStatus() == 1) {
                NewSignJoinPresenter.getJoinHideView(presenter).hide();
                NewSignJoinPresenter.getJoinListView(presenter).showJoinList((List) model.getData());
                return;
            }
            // A null server message falls back to the default text.
            onFailure(-1, String.valueOf(model != null && model.getMsg() != null ? model.getMsg() : "网络异常"));
        }
    }

}

/*
 * Drives a screen that submits a signing password and sends undo or refuse requests for a
 * contract, showing a loading state and then a success or a failure on the view. Each submit
 * method calls showLoading, passes CompanyClient.getCompanyHttp() to resetAppStores, then hands
 * the Retrofit call from appStores to addSubscription together with one of three nested callbacks.
 * Every callback treats a non-null model with status 1 as success and sends everything else to its
 * own onFailure with code -1, which hides the loading state and shows a failure toast. Callbacks
 * reach the view only through the static accessors, each of which returns the presenter's mvpView
 * field.
 */
package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.network.ApiCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 主体信息认证 - Presenter
 */
public class IdentityCheckingPresenter extends BasePresenter<IdentityCheckingCovenant.MvpView, IdentityCheckingCovenant.MvpStores> implements IdentityCheckingCovenant.Presenter {

    // 以下静态方法供各回调类取得 mvpView
    public static BaseView getPasswordSuccessView(IdentityCheckingPresenter presenter) {
        // The field is read when the accessor is called, so a callback sees the view the presenter
        // holds when the response arrives, not the view passed to its constructor.
        return presenter.mvpView;
    }

    public static BaseView getPasswordSuccessActionView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getRefuseFailureHideView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getRefuseFailureView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getPasswordFailureHideView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getPasswordFailureView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getContractSuccessHideView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getContractSuccessActionView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getContractFailureHideView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getContractFailureView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getRefuseSuccessHideView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getRefuseSuccessActionView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    /** 提交签署密码 */
    public final void submitSignature(String userId, String signPassword) {
        // TextUtils.isEmpty is true for both null and a zero-length password, so either case shows
        // the prompt and returns before any loading state or request starts; a password of a
        // single space passes this check and is sent.
        if (TextUtils.isEmpty(signPassword)) {
            if (mvpView != null) {
                mvpView.showToast("请输入签署密码");
            }
            return;
        }
        mvpView.showLoading();
        // The reset with the company HTTP client happens before appStores is read on the next
        // line, so the authSignPassword call is taken from appStores after that reset.
        resetAppStores(CompanyClient.getCompanyHttp());
        // SignPasswordCallback calls hide() on both the success and the failure path, after
        // showLoading() above.
        addSubscription(appStores.authSignPassword(userId, signPassword), new SignPasswordCallback(this, mvpView));
    }

    public final void submitContractCheck(String userId, String contractId) {
        // userId and contractId go into the map unchecked, so a null id reaches
        // CompanyHttpUtils.toRequestBody as is; the body is sent to undoContractTask and
        // UndoContractCallback handles the result.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("contractId", contractId);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(paramMap);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.undoContractTask(requestBody), new UndoContractCallback(this, mvpView));
    }

    /**
     * Builds the same body as submitContractCheck but sends it to refuseContractTask.
     * RefuseContractCallback handles the result.
     */
    public final void submitIdentityCheck(String userId, String contractId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("contractId", contractId);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(paramMap);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.refuseContractTask(requestBody), new RefuseContractCallback(this, mvpView));
    }

    /**
     * Handles the authSignPassword result and keeps the presenter so it can reach the view through
     * the static accessors instead of a view field of its own.
     */
    private static final class SignPasswordCallback extends ApiCallback<BaseModel<Object>> {
        public final IdentityCheckingPresenter presenter;

        public SignPasswordCallback(IdentityCheckingPresenter presenter, BaseView view) {
            super(view);
            this.presenter = presenter;
        }

        @Override
        public final void onSuccess(BaseModel<Object> model) {
            // Only status 1 counts as success, and the view then gets showRefuseSuccess; status 0
            // with msg "x", for example, goes to onFailure(-1, "x").
            if(model != null && model.getStatus() == 1) {
                ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getPasswordSuccessView(this.presenter)).hide();
                ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getPasswordSuccessActionView(this.presenter)).showRefuseSuccess();
            } else {
                String message;
                if(model == null) {
                    message = "网络异常";
                } else {
                    message = model.getMsg();
                }

                // Routing through onFailure means a rejected status and a transport failure end in
                // the same hide and showFailToast, and the code argument is ignored there.
                this.onFailure(-1, message);
            }

        }

        @Override
        public final void onFailure(int code, String msg) {
            ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getPasswordFailureHideView(this.presenter)).hide();
            ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getPasswordFailureView(this.presenter)).showFailToast(msg);
        }
    }

    /**
     * Handles the undoContractTask result from submitContractCheck; success ends in
     * showUndoSuccess on the view.
     */
    private static final class UndoContractCallback extends ApiCallback<BaseModel<Object>> {
        public final IdentityCheckingPresenter presenter;

        public UndoContractCallback(IdentityCheckingPresenter presenter, BaseView view) {
            super(view);
            this.presenter = presenter;
        }

        @Override
        public final void onSuccess(BaseModel<Object> model) {
            if(model != null && model.getStatus() == 1) {
                ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getContractSuccessHideView(this.presenter)).hide();
                ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getContractSuccessActionView(this.presenter)).showUndoSuccess();
            } else {
                String message;
                if(model == null) {
                    message = "网络异常";
                } else {
                    message = model.getMsg();
                }

                this.onFailure(-1, message);
            }

        }

        @Override
        public final void onFailure(int code, String msg) {
            ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getContractFailureHideView(this.presenter)).hide();
            ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getContractFailureView(this.presenter)).showFailToast(msg);
        }
    }

    /**
     * Handles the refuseContractTask result from submitIdentityCheck; success ends in
     * showAuthSuccess on the view.
     */
    private static final class RefuseContractCallback extends ApiCallback<BaseModel<Object>> {
        public final IdentityCheckingPresenter presenter;

        public RefuseContractCallback(IdentityCheckingPresenter presenter, BaseView view) {
            super(view);
            this.presenter = presenter;
        }

        @Override
        public final void onSuccess(BaseModel<Object> model) {
            if(model != null && model.getStatus() == 1) {
                ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getRefuseSuccessHideView(this.presenter)).hide();
                ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getRefuseSuccessActionView(this.presenter)).showAuthSuccess();
            } else {
                String message;
                if(model == null) {
                    // A null model is reported as "网络异常", while a model whose msg is null passes
                    // that null on to showFailToast.
                    message = "网络异常";
                } else {
                    message = model.getMsg();
                }

                this.onFailure(-1, message);
            }

        }

        @Override
        public final void onFailure(int code, String msg) {
            ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getRefuseFailureHideView(this.presenter)).hide();
            ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getRefuseFailureView(this.presenter)).showFailToast(msg);
        }
    }
}

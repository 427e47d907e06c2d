package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 主体信息认证 - Presenter
 */
public class IdentityCheckingPresenter extends BasePresenter<IdentityCheckingCovenant.MvpView, IdentityCheckingCovenant.MvpStores> implements IdentityCheckingCovenant.Presenter {

    // 以下静态方法供各回调类取得 mvpView
    public static BaseView getPasswordSuccessView(IdentityCheckingPresenter presenter) {
        // Each accessor reads mvpView when it is called, not when the callback was built. A
        // callback therefore acts on whichever view is attached when the response arrives.
        return presenter.mvpView;
    }

    public static BaseView getPasswordSuccessActionView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getFaceFailureHideView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getFaceFailureView(IdentityCheckingPresenter presenter) {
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

    public static BaseView getFaceSuccessHideView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getFaceSuccessActionView(IdentityCheckingPresenter presenter) {
        return presenter.mvpView;
    }

    /** 提交签署密码 */
    public final void submitSignature(String userId, String signPassword) {
        // TextUtils.isEmpty treats null as empty too. In both cases nothing is sent, and the
        // prompt shows only if a view is attached.
        if (TextUtils.isEmpty(signPassword)) {
            if (mvpView != null) {
                mvpView.showToast("请输入签署密码");
            }
            return;
        }
        mvpView.showLoading();
        // Runs before appStores is read on the next line, so the request goes through the store
        // set up from CompanyClient.getCompanyHttp().
        resetAppStores(CompanyClient.getCompanyHttp());
        // IdentityCheckingPresenter$1 calls hide() on both the success and the failure path, after
        // showLoading() above.
        addSubscription(appStores.authSignPassword(userId, signPassword), new IdentityCheckingPresenter$1(this, mvpView));
    }

    /**
     * Puts userId and contractId in one body for undoContractTask. A null value goes into the map
     * as is.
     */
    public final void submitContractCheck(String userId, String contractId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("contractId", contractId);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(paramMap);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.undoContractTask(requestBody), new IdentityCheckingPresenter$2(this, mvpView));
    }

    /**
     * Builds the same body as submitContractCheck but sends it to refuseContractTask.
     * IdentityCheckingPresenter$3 handles the result.
     */
    public final void submitIdentityCheck(String userId, String contractId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("contractId", contractId);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(paramMap);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.refuseContractTask(requestBody), new IdentityCheckingPresenter$3(this, mvpView));
    }
}

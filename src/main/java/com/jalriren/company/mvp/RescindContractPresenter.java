/*
 * Terminates a contract and fetches a contract's final file, passing each result to the view.
 * submitRescind builds a JSON body from userId, contractId and reason, while loadFinalFile queries
 * by contractId. Both show loading, reset appStores from the company HTTP client and subscribe a
 * static callback that reaches the view through the static getters. A response counts as success
 * only when its BaseModel is non-null with status 1. Otherwise onFailure(-1, msg) hides loading
 * and toasts the message.
 */
package com.jalriren.company.mvp;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.network.ApiCallback;
import com.garrerix.entity.company.RescindFile;
import com.garrerix.entity.company.SignFile;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class RescindContractPresenter extends BasePresenter<RescindContractCovenant.MvpView, RescindContractCovenant.MvpStores> implements RescindContractCovenant.Presenter {

    /**
     * All eight getters return the same mvpView; the Rescind ones serve RescindCallback and the
     * File ones serve FinalFileCallback.
     */
    public static BaseView getRescindSuccessView(RescindContractPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getRescindResultView(RescindContractPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getRescindFailureView(RescindContractPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getRescindToastView(RescindContractPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getFileSuccessView(RescindContractPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getFileResultView(RescindContractPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getFileFailureView(RescindContractPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getFileToastView(RescindContractPresenter presenter) {
        return presenter.mvpView;
    }

    //终止合同
    public final void submitRescind(String userId, String contractId, String reason) {
        // The keys userId, contractId and reason form the body that CompanyHttpUtils.toRequestBody
        // builds for terminateContract; HashMap accepts a null argument as a null value.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("contractId", contractId);
        map.put("reason", reason);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(map);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        // RescindCallback hides loading on success and, through onFailure, on error.
        addSubscription(appStores.terminateContract(requestBody), new RescindCallback(this, mvpView));
    }

    // 查看终态文件
    public final void loadFinalFile(String contractId) {
        // Here the stores are reset before loading is shown, the reverse of submitRescind; both
        // steps happen before appStores is read.
        resetAppStores(CompanyClient.getCompanyHttp());
        mvpView.showLoading();
        // FinalFileCallback hides loading before it checks the status.
        addSubscription(appStores.getFinalFile(contractId), new FinalFileCallback(this, mvpView));
    }

    /**
     * Callback for terminateContract; it checks the status before hiding loading, so a failed
     * status hides it only in onFailure.
     */
    private static final class RescindCallback extends ApiCallback {
        public final RescindContractPresenter presenter;

        public RescindCallback(RescindContractPresenter rescindContractPresenter, BaseView baseView) {
            super(baseView);
            this.presenter = rescindContractPresenter;
        }

        @Override // com.belratro.common.network.ApiCallback
        public final void onFailure(int code, String msg) {
            // Reached from onSuccess with code -1 for a null body or a status other than 1; code
            // is ignored and msg is toasted.
            RescindContractCovenant.MvpView mvpView = (RescindContractCovenant.MvpView) RescindContractPresenter.getRescindFailureView(this.presenter);
            mvpView.hide();
            ((RescindContractCovenant.MvpView) RescindContractPresenter.getRescindToastView(this.presenter)).showFailToast(msg);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel baseModel = (BaseModel) result;
            if (baseModel == null || baseModel.getStatus() != 1) {
                // Example: status 0 with msg "x" toasts "x", and a null body toasts the fixed
                // message.
                onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
            } else {
                ((RescindContractCovenant.MvpView) RescindContractPresenter.getRescindSuccessView(this.presenter)).hide();
                ((RescindContractCovenant.MvpView) RescindContractPresenter.getRescindResultView(this.presenter)).showRescindFile((RescindFile) baseModel.getData());
            }
        }
    }

    private static final class FinalFileCallback extends ApiCallback {
        public final RescindContractPresenter presenter;

        public FinalFileCallback(RescindContractPresenter rescindContractPresenter, BaseView baseView) {
            super(baseView);
            this.presenter = rescindContractPresenter;
        }

        @Override // com.belratro.common.network.ApiCallback
        public final void onFailure(int code, String msg) {
            RescindContractCovenant.MvpView mvpView = (RescindContractCovenant.MvpView) RescindContractPresenter.getFileFailureView(this.presenter);
            mvpView.hide();
            ((RescindContractCovenant.MvpView) RescindContractPresenter.getFileToastView(this.presenter)).showFailToast(msg);
        }

        @Override
        public final void onSuccess(Object result) {
            // Loading is hidden before the status check, so a failed status reaches onFailure,
            // which hides it again before the toast.
            BaseModel baseModel = (BaseModel) result;
            ((RescindContractCovenant.MvpView) RescindContractPresenter.getFileSuccessView(this.presenter)).hide();
            // Only a non-null body with status 1 calls showSignFile, with getData() cast to
            // SignFile unchecked.
            if (baseModel == null || baseModel.getStatus() != 1) {
                onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
            } else {
                ((RescindContractCovenant.MvpView) RescindContractPresenter.getFileResultView(this.presenter)).showSignFile((SignFile) baseModel.getData());
            }
        }
    }

}

package com.jalriren.company.mvp;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class RescindContractPresenter extends BasePresenter<RescindContractCovenant.MvpView, RescindContractCovenant.MvpStores> implements RescindContractCovenant.Presenter {

    /**
     * Callbacks use these static accessors to reach mvpView; all eight return the same view.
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
        // HashMap accepts null values, so a null argument still becomes a key in the body map.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("contractId", contractId);
        map.put("reason", reason);
        // The body is built before loading is shown, so the request content is fixed before any
        // view change.
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(map);
        mvpView.showLoading();
        // The store is rebuilt from the company HTTP client before terminateContract is called on
        // it.
        resetAppStores(CompanyClient.getCompanyHttp());
        // Callback $1 hides loading on success and, through onFailure, on error.
        addSubscription(appStores.terminateContract(requestBody), new RescindContractPresenter$1(this, mvpView));
    }

    // 查看终态文件
    public final void loadFinalFile(String contractId) {
        // Here the store is reset before loading is shown, the reverse of submitRescind.
        resetAppStores(CompanyClient.getCompanyHttp());
        mvpView.showLoading();
        // Callback $2 hides loading before it checks the status.
        addSubscription(appStores.getFinalFile(contractId), new RescindContractPresenter$2(this, mvpView));
    }

}

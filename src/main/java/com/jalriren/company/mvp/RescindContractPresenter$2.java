package com.jalriren.company.mvp;

import com.garrerix.entity.company.SignFile;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Final-file callback. It hides loading first, then branches on status.
 */
class RescindContractPresenter$2 extends ApiCallback {
    public final RescindContractPresenter presenter;

    public RescindContractPresenter$2(RescindContractPresenter rescindContractPresenter, BaseView baseView) {
        super(baseView);
        this.presenter = rescindContractPresenter;
    }

    @Override // com.belratro.common.network.ApiCallback
    public final void onFailure(int code, String msg) {
        // Loading is hidden before the toast so it does not stay over the error.
        RescindContractCovenant.MvpView mvpView = (RescindContractCovenant.MvpView) RescindContractPresenter.getFileFailureView(this.presenter);
        mvpView.hide();
        ((RescindContractCovenant.MvpView) RescindContractPresenter.getFileToastView(this.presenter)).showFailToast(msg);
    }

    @Override
    public final void onSuccess(Object result) {
        BaseModel baseModel = (BaseModel) result;
        ((RescindContractCovenant.MvpView) RescindContractPresenter.getFileSuccessView(this.presenter)).hide();
        // Loading is already hidden above, so the error path hides it again through onFailure.
        if (baseModel == null || baseModel.getStatus() != 1) {
            onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
        } else {
            ((RescindContractCovenant.MvpView) RescindContractPresenter.getFileResultView(this.presenter)).showSignFile((SignFile) baseModel.getData());
        }
    }
}

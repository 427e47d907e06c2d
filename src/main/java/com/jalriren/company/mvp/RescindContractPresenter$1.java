package com.jalriren.company.mvp;

import com.garrerix.entity.company.RescindFile;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Termination result callback. Only a non-null body with status 1 shows the returned RescindFile.
 */
class RescindContractPresenter$1 extends ApiCallback {
    public final RescindContractPresenter presenter;

    public RescindContractPresenter$1(RescindContractPresenter rescindContractPresenter, BaseView baseView) {
        super(baseView);
        this.presenter = rescindContractPresenter;
    }

    @Override // com.belratro.common.network.ApiCallback
    public final void onFailure(int code, String msg) {
        // The failure path hides loading, then toasts the message.
        RescindContractCovenant.MvpView mvpView = (RescindContractCovenant.MvpView) RescindContractPresenter.getRescindFailureView(this.presenter);
        mvpView.hide();
        ((RescindContractCovenant.MvpView) RescindContractPresenter.getRescindToastView(this.presenter)).showFailToast(msg);
    }

    @Override
    public final void onSuccess(Object result) {
        BaseModel baseModel = (BaseModel) result;
        // A null body or any status other than 1 becomes code -1. The fixed message is used only
        // for a null body.
        if (baseModel == null || baseModel.getStatus() != 1) {
            onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
        } else {
            ((RescindContractCovenant.MvpView) RescindContractPresenter.getRescindSuccessView(this.presenter)).hide();
            ((RescindContractCovenant.MvpView) RescindContractPresenter.getRescindResultView(this.presenter)).showRescindFile((RescindFile) baseModel.getData());
        }
    }
}

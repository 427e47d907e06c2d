package com.jalriren.company.presenter;

import com.jalriren.company.convenant.LawCpyHomeCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.network.ApiCallback;

class LawCpyHomePresenter$5 extends ApiCallback<BaseModel<Boolean>> {

    public final LawCpyHomePresenter presenter;

    public LawCpyHomePresenter$5(LawCpyHomePresenter presenter, BaseView view, LawUserIdentity identity) {
        super(view);
        this.presenter=presenter;
    }

    @Override
    public final void onFailure(int errorCode, String message) {
        // The toast is skipped when the presenter's view is null at the time the response arrives.
        if (LawCpyHomePresenter.authCheckView(presenter) != null) {
            ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.authFailView(presenter)).showFailToast(message);
        }

    }

    @Override
    public final void onSuccess(BaseModel<Boolean> model) {
        // Status 1 hands the Boolean data to showAuthResult without a check. Anything else,
        // including a null model, becomes code -1.
        if (model != null && model.getStatus() == 1) {
            ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.authResultView(presenter))
                    .showAuthResult(model.getData());
        } else {
            this.onFailure(-1, model != null ? model.getMsg() : "网络异常");
        }

    }
}

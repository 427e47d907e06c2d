package com.jalriren.company.presenter;

import com.jalriren.company.convenant.LawCpyHomeCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.CpyEmptyEntity;
import com.belratro.common.network.ApiCallback;

/**
 * 获取 空 信息
 */
class LawCpyHomePresenter$3 extends ApiCallback<BaseModel<CpyEmptyEntity>> {
    public final LawCpyHomePresenter presenter;

    public LawCpyHomePresenter$3(LawCpyHomePresenter presenter,BaseView view) {
        super(view);
        this.presenter=presenter;
    }

    @Override
    public final void onFailure(int errorCode, String message) {
        ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.emptyInfoFailView(presenter)).showFailToast(message);
    }

    /**
     * hide() runs on every success callback before the status check. It still runs when the status
     * then routes to onFailure.
     */
    @Override
    public final void onSuccess(BaseModel<CpyEmptyEntity> model) {
        ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.emptyInfoHideView(presenter)).hide();
        if (model != null && model.getStatus() == 1) {
            // With status 1 but no data, nothing is shown and no toast appears.
            if (model.getData() != null) {
                ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.emptyInfoView(presenter))
                        .showEmptyState(model.getData());
            }
        } else {
            onFailure(-1, model != null ? model.getMsg() : "网络异常");
        }
    }
}

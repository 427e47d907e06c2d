package com.jalriren.company.presenter;

import com.jalriren.company.convenant.LawEmpHomeCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

import java.util.List;

/**
 * 获取签约中心的列表
 */
class LawEmpHomePresenter$1 extends ApiCallback<BaseModel<List>> {
    public final LawEmpHomePresenter presenter;

    public LawEmpHomePresenter$1(LawEmpHomePresenter presenter, BaseView view) {
        super(view);
        this.presenter=presenter;
    }

    /**
     * A failure passes a null list with false and drops the message, so nothing is toasted.
     */
    @Override
    public final void onFailure(int errorCode, String message) {
        ((LawEmpHomeCovenant.MvpView) LawEmpHomePresenter.signingCenterFailView(presenter))
                .showSigningCenterList(null, false);
    }

    @Override
    public final void onSuccess(BaseModel<List> model) {
        // Status 1 passes the data with true even when the list is null or empty.
        if (model != null && model.getStatus() == 1) {
            ((LawEmpHomeCovenant.MvpView) LawEmpHomePresenter.signingCenterListView(presenter))
                    .showSigningCenterList(model.getData(), true);
        } else {
            onFailure(-1,
                    String.valueOf(model != null ? model.getMsg() : "网络异常"));
        }
    }
}

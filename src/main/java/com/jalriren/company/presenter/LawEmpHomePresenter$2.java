package com.jalriren.company.presenter;

import com.jalriren.company.convenant.LawEmpHomeCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

import java.util.List;

/**
 * 获取条款的列表
 */
class LawEmpHomePresenter$2 extends ApiCallback<BaseModel<List>> {

    public final LawEmpHomePresenter presenter;

    public LawEmpHomePresenter$2(LawEmpHomePresenter presenter,BaseView view) {
        super(view);
        this.presenter=presenter;
    }

    /**
     * The view receives a null list with false, and no toast is shown.
     */
    @Override
    public final void onFailure(int errorCode, String message) {
        BaseModel error = new BaseModel();
        error.setCode(errorCode);
        error.setMsg(message);
        ((LawEmpHomeCovenant.MvpView) LawEmpHomePresenter.rulesFailView(presenter)).showRulesList(null, false);
    }

    @Override
    public final void onSuccess(BaseModel<List> model) {
        // Status 1 passes the data with true without checking it. Anything else becomes code -1.
        if (model != null && model.getStatus() == 1) {
            ((LawEmpHomeCovenant.MvpView) LawEmpHomePresenter.rulesListView(presenter))
                    .showRulesList(model.getData(), true);
        } else {
            onFailure(-1,
                    String.valueOf(model != null ? model.getMsg() : "网络异常"));
        }
    }
}

package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

import java.util.List;

/**
 * Callback for loadComplianceSituation. page and label are captured when the request is made and
 * passed back unchanged.
 */
class PersonnelListPresenter$2 extends ApiCallback<BaseModel> {

    public final PersonnelListPresenter presenter;

    public final String label;

    public final int page;

    public PersonnelListPresenter$2(PersonnelListPresenter presenter, BaseView view, String label, int page) {
        super(view);
        this.presenter = presenter;
        this.label = label;
        this.page = page;
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        PersonnelListPresenter.getComplianceFailView(presenter).hide();
        PersonnelListPresenter.getComplianceFailToastView(presenter).showFailToast(errorMsg);
    }

    @Override
    public final void onSuccess(BaseModel model) {
        if (model != null && model.getStatus() == 1) {
            PersonnelListPresenter.getComplianceHideView(presenter).hide();
            // Data is passed as an unchecked List and may be null; only the status is checked.
            PersonnelListPresenter.getComplianceListView(presenter).showComplianceList(page, label, (List) model.getData());
            return;
        }
        // Any other status is reported as -1.
        onFailure(-1, model != null ? model.getMsg() : "网络异常");
    }
}

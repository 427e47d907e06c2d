package com.jalriren.company.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

import java.util.List;

class PersonnelListPresenter$1 extends ApiCallback<BaseModel> {

    public final PersonnelListPresenter presenter;

    public PersonnelListPresenter$1(PersonnelListPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        PersonnelListPresenter.getListFailView(presenter).hide();
        // Code and message are wrapped in a new BaseModel so the view sees the code, e.g. -800 for
        // empty or -1 for a non-1 status.
        PersonnelListPresenter.getListFailToastView(presenter).showEmployeeList(null, false, new BaseModel<>(errorCode, errorMsg));
    }

    @Override
    public final void onSuccess(BaseModel model) {
        if (model != null && model.getStatus() == 1) {
            // A status 1 response with null or empty data goes to onFailure as -800 with the
            // no_data text, so the view can tell an empty page from an error.
            if (model.getData() != null && ((List) model.getData()).size() > 0) {
                PersonnelListPresenter.getListHideView(presenter).hide();
                PersonnelListPresenter.getListSuccessView(presenter).showEmployeeList((List) model.getData(), true, null);
                return;
            }
            // -800 reports an empty result
            onFailure(-800, BaseApplication.getInstances().getString(R.string.no_data));
            return;
        }
        onFailure(-1, model != null ? model.getMsg() : "网络异常");
    }
}

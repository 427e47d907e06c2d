package com.jalriren.company.mvp;

import com.garrerix.entity.company.PersonnelDetailsEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

class PersonnelDetailsPresenter$1 extends ApiCallback<BaseModel<PersonnelDetailsEntity>> {

    public final PersonnelDetailsPresenter presenter;

    public PersonnelDetailsPresenter$1(PersonnelDetailsPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        PersonnelDetailsPresenter.getDetailFailView(presenter).hide();
        PersonnelDetailsPresenter.getDetailFailToastView(presenter).showFailToast(errorMsg);
    }

    @Override
    public final void onSuccess(BaseModel<PersonnelDetailsEntity> model) {
        // Only the status is checked, so a status 1 response with null data still reaches
        // showUserDetail as null.
        if (model != null && model.getStatus() == 1) {
            PersonnelDetailsPresenter.getDetailView(presenter).hide();
            PersonnelDetailsPresenter.getDetailSuccessView(presenter).showUserDetail(model.getData());
            return;
        }
        // Any other status is reported as code -1.
        onFailure(-1, model != null ? model.getMsg() : "网络异常");
    }
}

package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.garrerix.entity.PersonnelEmployeeInfoEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

/**
 * Callback for loadEmployeeInfo. Success needs status 1 and non-null data; a status 1 response
 * with null data counts as a failure.
 */
class PersonnelCountDetailsPresenter$1 extends ApiCallback<BaseModel<PersonnelEmployeeInfoEntity>> {

    public final PersonnelCountDetailsPresenter presenter;

    public PersonnelCountDetailsPresenter$1(PersonnelCountDetailsPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        PersonnelCountDetailsPresenter.getDetailLoadHideView(presenter).hide();
        // An empty error message falls back to a fixed text.
        Toasty.b(PersonnelCountDetailsPresenter.getDetailToastView(presenter).getMContext(),
                TextUtils.isEmpty(errorMsg) ? "相关数据请求失败，请退出页面重试！" : errorMsg, 0).show();
    }

    @Override
    public final void onSuccess(BaseModel<PersonnelEmployeeInfoEntity> model) {
        if (model != null && model.getStatus() == 1 && model.getData() != null) {
            PersonnelCountDetailsPresenter.getDetailView(presenter).hide();
            PersonnelCountDetailsPresenter.getDetailSuccessView(presenter).showEmployeeInfo(model.getData());
            return;
        }
        // This path never calls onFailure, so the server's message is not shown; the toast always
        // uses the fixed text.
        PersonnelCountDetailsPresenter.getDetailFailView(presenter).hide();
        Toasty.b(PersonnelCountDetailsPresenter.getDetailFailToastView(presenter).getMContext(),
                "相关数据请求失败，请退出页面重试！", 0).show();
    }
}

package com.jalriren.company.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

import java.util.List;

/**
 * Handler for getContractPageList. Every outcome ends in showPageList. A failure passes null data,
 * false, and a BaseModel holding the code and message.
 */
class SigningCenterPresenter$3 extends ApiCallback {
    public final SigningCenterPresenter presenter;

    public SigningCenterPresenter$3(SigningCenterPresenter presenter, BaseView baseView) {
        super(baseView);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(int code, String msg) {
        SigningCenterPresenter.viewOf(this.presenter).hide();
        SigningCenterPresenter.viewOf(this.presenter).showPageList(null, false, new BaseModel(code, msg));
    }

    @Override
    public final void onSuccess(Object result) {
        BaseModel listBaseModel = (BaseModel) result;
        if (listBaseModel == null || listBaseModel.getStatus() != 1) {
            onFailure(-1, listBaseModel != null ? listBaseModel.getMsg() : "网络异常");
        } else if (listBaseModel.getData() == null || ((List) listBaseModel.getData()).size() <= 0) {
            onFailure(-800, BaseApplication.getInstances().getString(R.string.no_data));
        } else {
            SigningCenterPresenter.viewOf(this.presenter).hide();
            SigningCenterPresenter.viewOf(this.presenter).showPageList((List) listBaseModel.getData(), true, null);
        }
    }
}

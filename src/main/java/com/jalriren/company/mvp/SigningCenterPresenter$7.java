package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.network.ApiCallback;

/**
 * Takes no presenter and passes a null view. Every path ends in throw null, which throws
 * NullPointerException.
 */
class SigningCenterPresenter$7 extends ApiCallback {
    protected SigningCenterPresenter$7() {
        super(null);
    }

    @Override
    public final void onSuccess(Object result) {
        BaseModel listBaseModel = (BaseModel) result;
        if (listBaseModel != null && listBaseModel.getStatus() == 1) {
            throw null;
        }
        if (listBaseModel != null) {
            listBaseModel.getMsg();
        }
        throw null;
    }

    @Override
    public final void onFailure(int code, String msg) {
        throw null;
    }
}

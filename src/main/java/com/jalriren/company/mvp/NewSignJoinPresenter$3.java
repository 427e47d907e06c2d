package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.network.ApiCallback;

class NewSignJoinPresenter$3 extends ApiCallback<BaseModel> {
    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        throw null;
    }

    @Override
    public final void onSuccess(BaseModel model) {
        if (model != null && model.getStatus() == 1) {
            throw null;
        }
        if (model != null) {
            model.getMsg();
        }
        throw null;
    }

    /**
     * Holds no presenter, and the view handed to the base callback is null.
     */
    protected NewSignJoinPresenter$3() {
        super(null);
    }
}

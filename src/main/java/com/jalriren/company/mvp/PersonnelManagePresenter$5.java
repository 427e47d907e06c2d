package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.network.ApiCallback;

/**
 * Built with a null view. Only a non-null body with status 1 takes the first branch.
 */
class PersonnelManagePresenter$5 extends ApiCallback {
    protected PersonnelManagePresenter$5() {
        super(null);
    }

    @Override
    public final void onSuccess(Object result) {
        BaseModel baseModel = (BaseModel) result;
        if (baseModel != null && baseModel.getStatus() == 1) {
            throw null;
        }
        // A null body skips the message read.
        if (baseModel != null) {
            baseModel.getMsg();
        }
        throw null;
    }

    @Override // com.belratro.common.network.ApiCallback
    public final void onFailure(int code, String msg) {
        throw null;
    }
}

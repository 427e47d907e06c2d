package com.jalriren.company.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseModel;
import com.belratro.common.network.ApiCallback;

import java.util.List;

class NewSignJoinPresenter$2 extends ApiCallback<BaseModel> {
    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        throw null;
    }

    @Override
    public final void onSuccess(BaseModel model) {
        if (model != null && model.getStatus() == 1) {
            if (model.getData() != null && ((List) model.getData()).size() > 0) {
                throw null;
            }
            BaseApplication.getInstances().getString(R.string.no_data);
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
    protected NewSignJoinPresenter$2() {
        super(null);
    }
}

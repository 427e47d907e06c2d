package com.jalriren.company.presenter;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Callback for the identity switch request. Both outcomes are ignored, so the view gets no
 * feedback.
 */
class LawCpyHomePresenter$6 extends ApiCallback<BaseModel<String>> {


   public LawCpyHomePresenter$6(BaseView view) {
        super(view);

    }

    @Override
    public final void onFailure(int errorCode, String message) {
    }

    @Override
    public final void onSuccess(BaseModel<String> model) {
    }
}

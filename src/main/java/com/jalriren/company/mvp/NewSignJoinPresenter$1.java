package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Callback for submitSignRequest. Status 1 is success; any other status goes to onFailure with the
 * server's status and message.
 */
class NewSignJoinPresenter$1 extends ApiCallback<BaseModel> {

    public final NewSignJoinPresenter presenter;

    public NewSignJoinPresenter$1(NewSignJoinPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        // One accessor is enough to guard them all, since each returns the same view. An empty
        // message falls back to a fixed text.
        if (NewSignJoinPresenter.getMemberCheckView(presenter) != null) {
            NewSignJoinPresenter.getJoinErrorView(presenter).hide();
            NewSignJoinPresenter.getMemberToastView(presenter)
                    .showFile(TextUtils.isEmpty(errorMsg) ? "获取异常" : errorMsg, false);
        }
    }

    @Override
    public final void onSuccess(BaseModel model) {
        NewSignJoinPresenter.getJoinSuccessView(presenter).hide();
        if (model.getStatus() == 1) {
            NewSignJoinPresenter.getMemberHideView(presenter).showFile("请求成功", true);
            return;
        }
        onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "获取异常" : model.getMsg());
    }
}

package com.jalriren.company.presenter;

import android.text.TextUtils;

import com.jalriren.company.convenant.LawCpyHomeCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.network.ApiCallback;

/**
 * 创建公司
 */
class LawCpyHomePresenter$2 extends ApiCallback<BaseModel<LawUserIdentity>> {
    public final LawCpyHomePresenter presenter;

    public LawCpyHomePresenter$2(LawCpyHomePresenter presenter,BaseView view) {
        super(view);
        this.presenter=presenter;
    }

    /**
     * A failure clears the switch with false and a null identity, then toasts the message. An
     * empty message falls back to a fixed text.
     */
    @Override
    public final void onFailure(int errorCode, String message) {
        ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.createFailSwitchView(presenter))
                .showIdentitySwitch(false,null);
        ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.createFailToastView(presenter))
                .showToast(TextUtils.isEmpty(message) ? "创建企业失败" : message);
    }

    @Override
    public final void onSuccess(BaseModel<LawUserIdentity> model) {
        // On status 1 the view switches to the returned identity first. It then toasts the server
        // message, or the fixed text when that message is empty.
        if (model != null && model.getStatus() == 1) {
            ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.createSwitchView(presenter))
                    .showIdentitySwitch(true,model.getData());
            ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.createToastView(presenter))
                    .showToast(TextUtils.isEmpty(model.getMsg()) ? "创建企业成功" : model.getMsg());
        } else {
            // A null model reports the fixed "网络异常" text.
            onFailure(-1, model != null ? model.getMsg() : "网络异常");
        }
    }
}

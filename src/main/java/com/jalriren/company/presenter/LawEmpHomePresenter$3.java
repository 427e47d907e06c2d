package com.jalriren.company.presenter;

import com.jalriren.company.convenant.LawEmpHomeCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.LawCpyStatisticsTop;
import com.belratro.common.network.ApiCallback;

/**
 * 获取 标签相关信息
 */
class LawEmpHomePresenter$3 extends ApiCallback<BaseModel<LawCpyStatisticsTop>> {

    public final LawEmpHomePresenter presenter;

    public LawEmpHomePresenter$3(LawEmpHomePresenter presenter,BaseView view) {
        super(view);
        this.presenter=presenter;
    }

    /**
     * A failure only toasts the message.
     */
    @Override
    public final void onFailure(int errorCode, String message) {
        ((LawEmpHomeCovenant.MvpView) LawEmpHomePresenter.markFailView(presenter)).showFailToast(message);
    }

    @Override
    public final void onSuccess(BaseModel<LawCpyStatisticsTop> model) {
        // Status 1 hands the statistics to showMark as they are. A null model or any other status
        // becomes code -1 with the server message or the fixed fallback.
        if (model != null && model.getStatus() == 1) {
            ((LawEmpHomeCovenant.MvpView) LawEmpHomePresenter.markView(presenter)).showMark(model.getData());
        } else {
            onFailure(-1,
                    model != null ? model.getMsg() : "网络异常");
        }
    }
}

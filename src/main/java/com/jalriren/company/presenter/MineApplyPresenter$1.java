package com.jalriren.company.presenter;

import android.text.TextUtils;

import com.dalrivia.module.ibase.BaseApplication;
import com.jalriren.company.convenant.MineApplyCovenant;
import com.garrerix.iresource.R;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

import java.util.ArrayList;

/**
 * 获取我创建的申请列表
 */
class MineApplyPresenter$1 extends ApiCallback<BasePage> {

    public final MineApplyPresenter presenter;

    public MineApplyPresenter$1(MineApplyPresenter presenter,BaseView view) {
        super(view);
        this.presenter=presenter;
    }

    /**
     * A failure clears the list with false, then toasts the message. An empty message falls back
     * to "网络异常".
     */
    @Override
    public final void onFailure(int errorCode, String message) {
        ((MineApplyCovenant.MvpView) MineApplyPresenter.applyFailListView(presenter))
                .showMyApplyList(new ArrayList<>(), false);
        ((MineApplyCovenant.MvpView) MineApplyPresenter.applyFailToastView(presenter))
                .showFailToast(TextUtils.isEmpty(message) ? "网络异常" : message);
    }

    @Override
    public final void onSuccess(BasePage page) {
        if (page != null && page.getStatus() == 1) {
            // A null or empty page is reported as failure code -800 with the no_data string. The
            // view then shows an empty list and that toast.
            if (page.getData() != null && page.getData().size() !=0) {
                ((MineApplyCovenant.MvpView) MineApplyPresenter.applyListView(presenter))
                        .showMyApplyList(page.getData(), true);
            } else {
                onFailure(-800, BaseApplication.getInstances().getString(R.string.no_data));
            }
        } else {
            // A null page or any status other than 1 uses the fixed text, not the server message.
            onFailure(-1, "网络异常");
        }
    }

}

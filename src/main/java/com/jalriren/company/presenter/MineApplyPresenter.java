package com.jalriren.company.presenter;

import com.jalriren.company.convenant.MineApplyCovenant;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;

/**
 * Presenter for the user's own application list. Its single request is handled by callback 1.
 */
public class MineApplyPresenter extends BasePresenter<MineApplyCovenant.MvpView, MineApplyCovenant.MvpStores>
        implements MineApplyCovenant.Presenter {

    // The callback lives in its own class and reaches the protected view through these accessors.
    public static BaseView applyListView(MineApplyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView applyFailListView(MineApplyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView applyFailToastView(MineApplyPresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * 获取我创建的申请列表
     */
    public final void loadApplications(String userId) {
        // appStores is rebound to the company client before getMyApply reads it.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.getMyApply(userId),
                new MineApplyPresenter$1(this, mvpView));
    }

}

/*
 * Loads the user's application list: loadApplications rebinds appStores to the company HTTP client
 * and subscribes ApplyListCallback, which reads the presenter's view through static accessors when
 * the response arrives. A status-1 page with data shows the list with true. An empty page, a bad
 * status or a transport failure all end in onFailure, which shows an empty list with false plus a
 * toast.
 */
package com.jalriren.company.presenter;

import android.text.TextUtils;

import com.jalriren.company.convenant.MineApplyCovenant;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.BasePage;
import com.belratro.common.network.ApiCallback;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;

import java.util.ArrayList;

/**
 * Presenter for the user's own application list. Its single request is handled by
 * ApplyListCallback.
 */
public class MineApplyPresenter extends BasePresenter<MineApplyCovenant.MvpView, MineApplyCovenant.MvpStores>
        implements MineApplyCovenant.Presenter {

    // The callback class below reaches the protected view through these accessors.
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
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.getMyApply(userId),
                new ApplyListCallback(this, mvpView));
    }

    /**
     * 获取我创建的申请列表
     */
    private static final class ApplyListCallback extends ApiCallback<BasePage> {

        public final MineApplyPresenter presenter;

        public ApplyListCallback(MineApplyPresenter presenter,BaseView view) {
            super(view);
            this.presenter=presenter;
        }

        @Override
        public final void onFailure(int errorCode, String message) {
            ((MineApplyCovenant.MvpView) MineApplyPresenter.applyFailListView(presenter))
                    .showMyApplyList(new ArrayList<>(), false);
            ((MineApplyCovenant.MvpView) MineApplyPresenter.applyFailToastView(presenter))
                    .showFailToast(TextUtils.isEmpty(message) ? "网络异常" : message);
        }

        @Override
        public final void onSuccess(BasePage page) {
            // Status and data are read straight from BasePage, not from a BaseModel wrapper.
            if (page != null && page.getStatus() == 1) {
                if (page.getData() != null && page.getData().size() !=0) {
                    ((MineApplyCovenant.MvpView) MineApplyPresenter.applyListView(presenter))
                            .showMyApplyList(page.getData(), true);
                } else {
                    // A null or empty page becomes a failure with PAGE_DATA_EMPTY and the no_data
                    // string resource, so the toast shows that text over an empty list.
                    onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                }
            } else {
                // A null page and a non-1 status both use the fixed 网络异常 text; any server message
                // is not used.
                onFailure(-1, "网络异常");
            }
        }

    }

}

/*
 * Loads a user's identity list and deletes companies or employees through the company HTTP client,
 * reporting each outcome to the bound view. Each method first points appStores at CompanyClient's
 * client, then subscribes to a single request with an ApiCallback. In the list and delete calls a
 * response counts as successful only when its status is 1. Anything else, and an empty list, is
 * passed into the same callback's onFailure, so the view is updated exactly as for a transport
 * error.
 */
package com.jalriren.company.presenter;

import android.text.TextUtils;

import com.dalrivia.module.ibase.BaseApplication;
import com.jalriren.company.convenant.MineCpyMaCovenant;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.network.ApiCallback;

import java.util.List;

public class MineCpyPresenter extends BasePresenter<MineCpyMaCovenant.MvpView, MineCpyMaCovenant.MvpStores> implements MineCpyMaCovenant.Presenter {


    public final void getUserIdentityList(String userId) {
        // Called before every request here so that appStores targets CompanyClient's client for
        // this subscription.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getUserIdentityList(userId), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object res) {
                BaseModel baseModel = (BaseModel) res;
                // A null body or any status other than 1 falls to the else branch; status 1 with
                // no data is also turned into a failure just below.
                if (baseModel != null && baseModel.getStatus() == 1) {
                    // An empty list is reported through onFailure
                    if (baseModel.getData() == null || ((List) baseModel.getData()).size() == 0) {
                        onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                        return;
                    }
                    // The true flag marks a successful load, while the failure path passes a null
                    // list with false.
                    mvpView.showUserIdentityList((List) baseModel.getData(), true);
                } else {
                    // Calls this callback's own onFailure with code -1, which that method ignores;
                    // the server message is shown, or a fixed text when the body itself is null.
                    onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
                }
            }

            @Override
            public void onFailure(int e, String msg) {
                mvpView.showUserIdentityList(null, false);
                mvpView.showFailToast(msg);
            }
        });
    }

    /**
     * position is not sent to the server; it is only echoed back to showDeleteResult so the view
     * knows which row the outcome belongs to.
     */
    public final void deleteCompany(int position, String path) {
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.deleteCompany(path), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object res) {
                BaseModel baseModel = (BaseModel) res;
                if (baseModel != null && baseModel.getStatus() == 1) {
                    mvpView.showDeleteResult(position, true);
                    // Shows the server message, falling back to a fixed success text when it is
                    // empty.
                    mvpView.showToast(TextUtils.isEmpty(baseModel.getMsg()) ? "操作成功" : baseModel.getMsg());
                } else {
                    onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
                }
            }

            @Override
            public void onFailure(int e, String msg) {
                mvpView.showDeleteResult(position, false);
                // A null or empty message is replaced by a fixed failure text before it is shown.
                mvpView.showToast(TextUtils.isEmpty(msg) ? "操作失败！" : msg);
            }
        });
    }

    /**
     * Follows the same flow as deleteCompany and differs only in the request it issues.
     */
    public final void deleteEmployee(int position, String userPath) {
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.deleteEmployee(userPath), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object res) {
                BaseModel baseModel = (BaseModel) res;
                if (baseModel != null && baseModel.getStatus() == 1) {
                    mvpView.showDeleteResult(position, true);
                    mvpView.showToast(TextUtils.isEmpty(baseModel.getMsg()) ? "操作成功" : baseModel.getMsg());
                } else {
                    onFailure(-1, baseModel != null ? baseModel.getMsg() : "网络异常");
                }
            }

            @Override
            public void onFailure(int e, String msg) {
                mvpView.showDeleteResult(position, false);
                mvpView.showToast(TextUtils.isEmpty(msg) ? "操作失败！" : msg);
            }
        });
    }

    public final void identitySwitch(String code) {
        resetAppStores(CompanyClient.getCompanyHttp());
        // Sends the switch request for the given code; neither callback branch calls the view.
        addSubscription(appStores.identitySwitch(code), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object res) {
                BaseModel baseModel = (BaseModel) res;
            }

            @Override
            public void onFailure(int e, String msg) {
            }
        });
    }
}

/*
 * Searches companies by name and submits a request for a user to join one, reporting results to
 * the view. Both methods build string-valued parameters, turn them into a request body, point the
 * stores at the company HTTP client and subscribe with an ApiCallback whose onSuccess passes a
 * non-1 status on to onFailure. Only joinCompany shows and hides a loading indicator;
 * searchCompany only shows a list or a toast.
 */
package com.jalriren.company.presenter;

import android.text.TextUtils;

import com.jalriren.company.convenant.JoinCpyCovenant;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.network.ApiCallback;

import java.util.HashMap;

import okhttp3.RequestBody;

public class JoinCpyPresenter extends BasePresenter<JoinCpyCovenant.MvpView, JoinCpyCovenant.MvpStores> implements JoinCpyCovenant.Presenter {
    public final void searchCompany(String key) {
        final HashMap params = new HashMap();
        // The search text is sent unchanged under the "name" key.
        params.put("name", key);
        RequestBody body = CompanyHttpUtils.toRequestBody(params);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getCompanyList(body), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object result) {
                BasePage listResult = (BasePage) result;
                // Only a non-null result with status 1 updates the list; otherwise the current
                // list is left as it is.
                if (listResult != null && listResult.getStatus() == 1) {
                    mvpView.showCompanyList(listResult.getData());
                    return;
                }
                onFailure(-1,"请检查输入是否正确");
            }

            @Override
            public void onFailure(int code, String msg) {
                // There is no hide call here because searchCompany never shows a loading
                // indicator.
                mvpView.showToast(TextUtils.isEmpty(msg) ? "请检查输入是否正确" : msg);
            }
        });
    }

    public final void joinCompany(String companyId, String applyUser) {
        mvpView.showLoading();
        final HashMap params = new HashMap();
        params.put("companyId", companyId);
        params.put("applyUser", applyUser);
        RequestBody body = CompanyHttpUtils.toRequestBody(params);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.addApplyCompany(body), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object result) {
                BaseModel model = (BaseModel) result;
                if (model == null || model.getStatus() != 1) {
                    // Uses the server message when a response exists, else a fixed fallback.
                    onFailure(-1,model != null ? model.getMsg() : "网络异常");
                    return;
                }
                mvpView.hide();
                mvpView.showToast(TextUtils.isEmpty(model.getMsg()) ? "操作成功，等待审核" : model.getMsg());
                // The view always gets a single true or false join result, from this line or from
                // onFailure.
                mvpView.showJoinResult(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showToast(TextUtils.isEmpty(msg) ? "加入失败" : msg);
                mvpView.showJoinResult(false);
            }
        });
    }
}

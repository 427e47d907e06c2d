/*
 * Loads a paged list of company join applications and sends a review action on one of them,
 * reporting each outcome to the view. Both methods show a loading indicator, build string-valued
 * parameters, turn them into a request body, point the stores at the company HTTP client and
 * subscribe with an ApiCallback. A success response whose status is not 1 is passed on to
 * onFailure, so each failure ends in the same hide-and-report path.
 */
package com.jalriren.company.presenter;

import android.text.TextUtils;

import com.jalriren.company.convenant.ApplyListCovenant;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.network.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

public class ApplyListPresenter extends BasePresenter<ApplyListCovenant.MvpView, ApplyListCovenant.MvpStores> implements ApplyListCovenant.Presenter
{
    public final void loadApplyList(final int status, final int page, String userId, String keyword) {
        this.mvpView.showLoading();
        // Every value is stored as a string, so the numeric arguments are appended to an empty
        // string, e.g. page 3 becomes "3".
        final HashMap params = new HashMap();
        params.put("userId", userId);
        // a negative status means no status filter
        if (status > -1) {
            params.put("applyStatus", status + "");
        }
        params.put("keyword", keyword);
        params.put("page", page + "");
        // Each request asks for a fixed page size of 20.
        params.put("size", "20");

        RequestBody body = CompanyHttpUtils.toRequestBody(params);
        // This must run before appStores is used, so the request goes through the company HTTP
        // client.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getApplyCompanyPage(body), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object result) {
                BasePage listResult = (BasePage) result;
                // Only status 1 counts as success; a null result or any other status becomes a
                // failure with a fixed fallback message.
                if (listResult == null || listResult.getStatus() != 1) {
                    onFailure(-1,"获取数据失败");
                    return;
                }

                mvpView.hide();
                mvpView.showApplyList(listResult.getData(), true);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                // On failure the view gets an empty list flagged false rather than null, so list
                // code can still run on it.
                mvpView.showApplyList(new ArrayList<>(), false);
                mvpView.showToast(TextUtils.isEmpty(msg) ? "获取数据失败" : msg);
            }
        });
    }

    /**
     * page is never sent to the server; it is only passed back to showApplyPage along with type.
     */
    public final void reviewApply(final int type,final int page, String id, String userId) {
        this.mvpView.showLoading();
        final HashMap params = new HashMap();
        params.put("id", id);
        params.put("type", type + "");
        params.put("userId", userId);

        RequestBody body = CompanyHttpUtils.toRequestBody(params);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.applyCompany(body), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object result) {
                BaseModel listResult = (BaseModel) result;
                if (listResult == null || listResult.getStatus() != 1) {
                    // When a response exists its own message is reported, otherwise a fixed
                    // network fallback is used; an empty server message is later replaced in
                    // onFailure.
                    onFailure(-1,listResult != null ? listResult.getMsg() : "网络异常");
                    return;
                }

                mvpView.hide();
                mvpView.showToast(TextUtils.isEmpty(listResult.getMsg()) ? "操作成功" : listResult.getMsg());
                // type and page are handed back with the result flag so the view knows which
                // action finished and which page it was on.
                mvpView.showApplyPage(type, page, true);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showToast(TextUtils.isEmpty(msg) ? "操作失败" : msg);
                mvpView.showApplyPage(type, page, false);
            }
        });
    }
}

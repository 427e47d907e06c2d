/*
 * Submits a company verification request and reports the verdict to the view. The four inputs are
 * packed into a string map, turned into a request body by CompanyHttpUtils, and posted through the
 * company client. Loading is shown before the request starts, and hide() is called on success and,
 * when a view is bound, on failure.
 */
package com.jalriren.company.presenter;

import android.text.TextUtils;

import com.jalriren.company.convenant.VerifyCompanyCovenant;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.network.ApiCallback;

import java.util.HashMap;

import okhttp3.RequestBody;

public class VerifyCpyCompanyPresenter extends BasePresenter<VerifyCompanyCovenant.MvpView, VerifyCompanyCovenant.MvpStores> implements VerifyCompanyCovenant.Presenter {

    public final void verifyCompany(String userId, String companyName, String taxNum, String legalName) {
        mvpView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("companyName", companyName);
        // The tax number is sent under the key idCode.
        map.put("idCode", taxNum);
        map.put("legalName", legalName);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(map);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.postCompanyAuth(requestBody), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object res) {
                BaseModel baseModel = (BaseModel) res;
                // Only status 1 counts as verified; any other status goes to onFailure with that
                // status as the code and a fallback text if the server gave no message.
                if (baseModel.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(baseModel.getMsg()) ? "核验成功" : baseModel.getMsg());
                    // The response data is cast to String and handed to the view as the
                    // verification result.
                    mvpView.onAuthResult((String) baseModel.getData(), true);
                } else {
                    String msg = TextUtils.isEmpty(baseModel.getMsg()) ? "核验不通过" : baseModel.getMsg();
                    onFailure(baseModel.getStatus(), msg);
                }

            }

            @Override
            public void onFailure(int e, String msg) {
                // All view calls on the failure path are skipped when mvpView is null.
                if (mvpView != null) {
                    mvpView.hide();
                    msg = TextUtils.isEmpty(msg) ? "核验不通过" : msg;
                    mvpView.showToast(msg);
                    // An empty string, not null, is passed as the result on failure.
                    mvpView.onAuthResult("", false);
                }
            }
        });
    }

}

/*
 * Reports the outcome of a verification step back to the company service. The stored app user id
 * and the given bizId, result and msg are put into a request body and sent through the company
 * client. Status 1 calls onCallbackSuccess. Any other status, or a transport error, hides the
 * loading state and toasts the message.
 */
package com.jalriren.company.presenter;

import com.jalriren.company.convenant.VerifyCpyCovenant;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class VerifyCpyPresenter extends BasePresenter<VerifyCpyCovenant.MvpView, VerifyCpyCovenant.MvpStores> implements VerifyCpyCovenant.Presenter {

    public final void submitCertification(String bizId, String result, String msg) {

        mvpView.showLoading();
        Map<String, String> params = new HashMap<>();
        // appUserId comes from the saved auth info, so callers pass only the fields of the step
        // being reported.
        params.put("appUserId", SerializableSpTools.getAuthInfo().getId());
        params.put("bizId", bizId);
        params.put("result", result);
        params.put("msg", msg);
        RequestBody body = CompanyHttpUtils.toRequestBody(params);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.vivisectionCallback(body),
                new ApiCallback<BaseModel>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (mvpView != null) {
                            mvpView.hide();
                            // Here msg is this callback's parameter, which shadows the msg
                            // argument of submitCertification. The server or transport message is
                            // shown, with no fallback when it is empty.
                            mvpView.showToast(msg);
                        }
                    }

                    @Override
                    public void onSuccess(BaseModel model) {
                        if (model.getStatus() == 1) {
                            mvpView.hide();
                            mvpView.onCallbackSuccess();
                        } else {
                            // A status other than 1 is passed as the code, and the server message
                            // goes through unchanged.
                            onFailure(model.getStatus(), model.getMsg());
                        }
                    }
                }
        );
    }
}

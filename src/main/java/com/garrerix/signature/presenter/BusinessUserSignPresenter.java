/*
 * Presenter that sends caller-built multipart maps to the signature service to create a signing
 * task and to run signatureArePoint, which returns a list of SignatureJoiner, forwarding results
 * to its view. Both calls show loading, rebind appStores to the signature client and subscribe; a
 * status other than 1 is passed to the same onFailure as a transport error. createTask reports
 * failures to the view as a model, while signatureArePoint only toasts them.
 */
package com.garrerix.signature.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.signature.SignatureJoiner;
import com.garrerix.signature.contract.BusinessUserSignCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class BusinessUserSignPresenter extends BasePresenter<BusinessUserSignCovenant.MvpView, BusinessUserSignCovenant.MvpStores> implements BusinessUserSignCovenant.Presenter {

    public BusinessUserSignPresenter(BusinessUserSignCovenant.MvpView mvpView) {
        super();
        attachView(mvpView);
    }

    @Override
    public void createTask(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.createTask(map), new ApiCallback<BaseModel<Object>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    // Loading is hidden on this path only; a non-1 status relies on onFailure to
                    // hide it.
                    mvpView.hide();
                    mvpView.onCreateTaskSuccess(model);
                } else {
                    onFailure(model.getStatus(), model.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // Wraps the code and message in a new BaseModel so the view receives failures
                    // in the same shape as successes.
                    mvpView.onCreateTaskFailure(new BaseModel<>(code, msg));
                }
            }
        });
    }

    @Override
    public void signatureArePoint(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.signatureArePoint(map), new ApiCallback<BaseModel<List<SignatureJoiner>>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<List<SignatureJoiner>> model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onSignatureAreSuc(model.getData());
                } else {
                    onFailure(model.getStatus(), model.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // Uses the presenter's context and falls back to "异常操作" when the server sends
                    // an empty message.
                    Toasty.normal(getContext(), TextUtils.isEmpty(msg) ? "异常操作" : msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

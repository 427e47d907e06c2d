package com.garrerix.signature.presenter;

import android.text.TextUtils;

import com.garrerix.signature.contract.EditBusinessAttestationCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Submits company authentication. The caller builds the multipart map.
 */
public class EditBusinessAttestationPresenter extends BasePresenter<EditBusinessAttestationCovenant.MvpView, EditBusinessAttestationCovenant.MvpStores> implements EditBusinessAttestationCovenant.Presenter {
    private int currentPage = 1;

    public EditBusinessAttestationPresenter(EditBusinessAttestationCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void companyAuth(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.companyAuth(map),
                new ApiCallback<BaseModel<Object>>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                    }

                    @Override
                    public void onSuccess(BaseModel<Object> stringBaseModel) {
                        // Only status 1 hides the loading and reports true. Any other status goes
                        // to onFailure, which hides it and shows a message.
                        if (stringBaseModel.getStatus() == 1) {
                            mvpView.hide();
                            mvpView.onCompanyAuthUsc(true);
                        } else {
                            // This passes getCode() as the code, not the status. A null message
                            // is passed on as null, so the default text is
                            // shown then.
                            onFailure(stringBaseModel.getCode(), stringBaseModel.getMsg() == null ? null : stringBaseModel.getMsg() + "");
                        }
                    }
                });
    }
}

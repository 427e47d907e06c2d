/*
 * Sends the OCR business-attestation screen's two network calls: a multipart form for
 * business-license recognition, and an upload of a single request body. Each method shows the
 * view's loader, rebuilds the stores on the app Retrofit client, and subscribes through
 * addSubscription with an ApiCallback. Responses that fail the status check are passed back into
 * the same callback's onFailure, so the loader is hidden and a toast shown on both the transport
 * and the server failure paths. The constructor attaches the view first, because every callback
 * reads mvpView.
 */
package com.garrerix.signature.presenter;

import android.text.TextUtils;

import com.garrerix.entity.business.BusinessLicenseEntity;
import com.garrerix.signature.contract.OCRBusinessAttestationCovenant;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.PartMap;

public class OCRBusinessAttestationPresenter extends BasePresenter<OCRBusinessAttestationCovenant.MvpView, OCRBusinessAttestationCovenant.MvpStores> implements
        OCRBusinessAttestationCovenant.Presenter {

    public OCRBusinessAttestationPresenter(OCRBusinessAttestationCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    private int currentPage = 1;

    @Override
    public void businessLicense(@PartMap Map<String, RequestBody> param) {
        mvpView.showLoading();
        // Rebuilds appStores on the app Retrofit client before the request, so the next line's
        // call goes through that client.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.businessLicense(param), new ApiCallback<BaseModel<BusinessLicenseEntity>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.hide();
                // An empty message falls back to the fixed text, and the trailing 0 is the toast
                // duration.
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
            }

            @Override
            public void onSuccess(BaseModel<BusinessLicenseEntity> model) {
                // Accepted when the status is 1 or the data is non-null, so a response with any
                // status that still carries data reaches onBusinessLicenseSuc.
                if(model.getStatus() == 1||model.getData()!= null
                ){
                    mvpView.hide();
                    mvpView.onBusinessLicenseSuc(model);
                }else {
                    // String.valueOf turns a null message into the text "null", which is not
                    // empty, so in that case the toast shows "null" rather than the fallback text.
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }

            }
        });
    }

    @Override
    public void upload(RequestBody requestBody){
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.upload(requestBody), new ApiCallback<BaseModel<List<DownloadUrlEntity>>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
            }

            @Override
            public void onSuccess(BaseModel<List<DownloadUrlEntity>> model) {
                // All three checks must pass, and only the first entry reaches the view: a
                // two-item list passes just index 0 to onUploadSuc.
                if(model.getStatus() == 1&&model.getData()!= null&&!model.getData().isEmpty()
                ){
                    mvpView.hide();
                    mvpView.onUploadSuc(model.getData().get(0));
                }else {
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }

            }
        });
    }

}

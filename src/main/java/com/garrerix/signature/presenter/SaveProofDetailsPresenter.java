/*
 * Fetches a certificate ticket from the main app client and reports it to the details view.
 * getCertTicket shows the loading indicator, sends the caller's multipart map, and its callback
 * either passes the whole model to the view on status 1 or falls back to a fixed toast.
 */
package com.garrerix.signature.presenter;

import com.garrerix.entity.CertTicketEntity;
import com.garrerix.signature.contract.SaveProofDetailsCovenant;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class SaveProofDetailsPresenter extends BasePresenter<SaveProofDetailsCovenant.MvpView, SaveProofDetailsCovenant.MvpStores> implements SaveProofDetailsCovenant.Presenter {

    public SaveProofDetailsPresenter(SaveProofDetailsCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getCertTicket(Map<String, RequestBody> map) {
        // Unlike the other presenters, this call is made without a null check on mvpView.
        mvpView.showLoading();
        // This request uses AppClient's retrofit, not the signature client used by the other
        // presenters.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getCertTicket(map), new ApiCallback<BaseModel<CertTicketEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // The same fixed text is shown for every failure; code and msg are ignored.
                    mvpView.showToast("证书生成需要一分钟左右，请稍后再查看");
                }
            }

            @Override
            public void onSuccess(BaseModel<CertTicketEntity> model) {
                if (model != null && model.getStatus() == 1) {
                    mvpView.hide();
                    // The whole model is passed, not only its data, so the view can read any field
                    // of the response.
                    mvpView.getCertTicket(true, model);
                } else {
                    // A non-success status is forwarded with status as code, but onFailure ignores
                    // both arguments and shows its fixed text.
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

}

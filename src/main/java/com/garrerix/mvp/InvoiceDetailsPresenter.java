/*
 * Runs the add, detail and send requests for an invoice request, each through AppClient's
 * retrofit. Every method shows a loading indicator first and hides it on both outcomes, and only
 * status 1 counts as success. Any other status is passed to the method's own onFailure, so server
 * rejections end the same way as failed calls.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.InvoiceDetailsEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class InvoiceDetailsPresenter extends BasePresenter<InvoiceDetailsCovenant.MvpView, InvoiceDetailsCovenant.MvpStores> implements
        InvoiceDetailsCovenant.Presenter {

    public InvoiceDetailsPresenter(InvoiceDetailsCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void addInvoice(Map<String, RequestBody> params) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.addInvoice(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> data) {
                if(data.getStatus()==1){
                    mvpView.hide();
                    mvpView.onAddInvoiceSuccess(data);
                }else{
                    // Reusing onFailure hides the indicator and toasts the message; String.valueOf
                    // gives "null" when the message is missing.
                    onFailure(data.getStatus(), String.valueOf(data.getMsg()));
                }
            }
        });
    }
    @Override
    public void getInvoiceContent(Map<String, RequestBody> params) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getInvoiceContent(params), new ApiCallback<BaseModel<InvoiceDetailsEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                // The detail screen gets the code and message as a BaseModel instead of a toast,
                // so it can handle a failed load itself.
                mvpView.onGetInvoiceContentFailure(new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<InvoiceDetailsEntity> data) {
                if(data.getStatus()==1){
                    mvpView.hide();
                    mvpView.onGetInvoiceContentSuccess(data);
                }else{
                    // Status 2 replaces the server message with a fixed parameter-error text. For
                    // example, a reply with status 2 reaches the view as BaseModel(2, "参数错误").
                    if(data.getStatus() == 2){
                        onFailure(data.getStatus(), "参数错误");
                    }else{
                        onFailure(data.getStatus(), String.valueOf(data.getMsg()));
                    }
                }
            }
        });
    }
    @Override
    public void sendInvoice(Map<String, RequestBody> params) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.sendInvoice(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> data) {
                if(data.getStatus()==1){
                    mvpView.hide();
                    mvpView.onSendInvoiceSuccess(data);
                }else{
                    onFailure(data.getStatus(), String.valueOf(data.getMsg()));
                }
            }
        });
    }

}

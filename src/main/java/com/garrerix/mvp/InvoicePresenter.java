/*
 * Fetches a page of invoice requests and sends an invoice, both through AppClient's retrofit. The
 * list fetch shows no loading indicator and reports every failure, including an empty page, as a
 * BaseModel to onGetInvoicingListFailure. Sending shows the indicator, hides it on both outcomes
 * and toasts failures.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.InvoiceListEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class InvoicePresenter extends BasePresenter<InvoiceCovenant.MvpView, InvoiceCovenant.MvpStores> implements
        InvoiceCovenant.Presenter {

    public InvoicePresenter(InvoiceCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void getInvoicingList(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getInvoicingList(params), new ApiCallback<BaseModel<BasePage<InvoiceListEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetInvoicingListFailure(new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<BasePage<InvoiceListEntity>> data) {
                if(data.getStatus()==1){
                    // Status 1 is not enough on its own: the page and its inner list must both be
                    // present and non-empty. Otherwise the view gets code PAGE_DATA_EMPTY with the
                    // no_data string, read through BaseApplication's instance.
                    if(data.getData() != null && data.getData().getData() != null
                            && data.getData().getData().size() > 0){
                        mvpView.onGetInvoicingListSuccess(data);
                    }else{
                        onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                    }
                }else{
                    // Server errors keep their own status as the code, which lets the view tell
                    // them apart from PAGE_DATA_EMPTY; a missing message becomes "null".
                    onFailure(data.getStatus(), String.valueOf(data.getMsg()));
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

/*
 * Runs the invoice screen's three requests over the main app client: adding an invoice item,
 * reading the user's billing info, and saving edited billing info. Each shows loading and treats
 * status 1 as success. Any other status goes back through onFailure with the server message, so
 * hide runs on every outcome.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.utils.http.HttpUtils;
import com.garrerix.utils.http.InvoicingHttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.BillingInfoEntity;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

public class OpenBillPresenter extends BasePresenter<OpenBillCovenant.MvpView, OpenBillCovenant.MvpStores>
implements OpenBillCovenant.Presenter{

    public OpenBillPresenter(OpenBillCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void addInvoice(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.addInvoice(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String mgs) {
                mvpView.hide();
                // A failed add appears as the view's failure toast.
                mvpView.showFailToast(mgs);
            }

            @Override
            public void onSuccess(BaseModel<Object> baseModel) {
                 if (baseModel.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onAddInvoiceSuccess(baseModel);
                } else {
                    onFailure(baseModel.getStatus(), String.valueOf(baseModel.getMsg()));
                }

            }
        });
    }


    @Override
    public void getInvoiceInfo() {
        // The request body is the generic user map from HttpUtils; the method takes no input of
        // its own.
        Map<String, RequestBody> map = HttpUtils.getCurrencyUserRequestBody();

        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getInvoiceInfo(map), new ApiCallback<BaseModel<BillingInfoEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String mgs) {
                mvpView.hide();
                // Failures go to the view as a BaseModel carrying code and message, and the view
                // decides how to show them.
                mvpView.onGetInvoiceInfoFailure(new BaseModel<>(code,mgs));
            }

            @Override
            public void onSuccess(BaseModel<BillingInfoEntity> baseModel) {
                if (baseModel.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onGetInvoiceInfoSuccess(baseModel);
                } else {
                    onFailure(baseModel.getStatus(), String.valueOf(baseModel.getMsg()));
                }

            }
        });
    }

    @Override
    public void invoiceCommit(boolean isEnterprise,boolean isSpecialInvoice, BillingInfoEntity billingEntity) {
        // Mutates the caller's entity before it is serialised. isEnterprise true sets billing_type
        // "2", false sets "1"; isSpecialInvoice true sets billing_invoice_type "2", false sets
        // "1". So (true, false) sends "2" and "1".
        billingEntity.setBilling_type(isEnterprise ? "2" : "1");
        billingEntity.setBilling_invoice_type(isSpecialInvoice ? "2" : "1");
        Map<String, RequestBody> map = InvoicingHttpUtils.invoiceCommit(billingEntity);
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.invoiceCommit(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String mgs) {
                mvpView.hide();
                // TextUtils.isEmpty covers both null and "", so an absent message is replaced with
                // a retry prompt and the toast is never blank.
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(mgs) ? "请重试！" : mgs,
                        Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(BaseModel<Object> baseModel) {
                if (baseModel.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onInvoiceCommitSuccess(baseModel);
                } else {
                    onFailure(baseModel.getStatus(), String.valueOf(baseModel.getMsg()));
                }

            }
        });
    }

}

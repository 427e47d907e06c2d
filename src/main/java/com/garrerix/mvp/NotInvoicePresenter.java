/*
 * Loads billing info and the list of uninvoiced orders for the view. Both requests treat only
 * status 1 as success and turn every other status into a failure model carrying the server
 * message. The list request also treats an empty page as a failure. Only the billing-info request
 * shows a loading state.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.BillingInfoEntity;
import com.belratro.common.entity.NotInvoiceEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class NotInvoicePresenter extends BasePresenter<NotInvoiceCovenant.MvpView, NotInvoiceCovenant.MvpStores>
        implements NotInvoiceCovenant.Presenter{
    public NotInvoicePresenter(NotInvoiceCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getInvoiceInfo(Map<String, RequestBody> params) {
        // mvpView is used without a null check here and in both callbacks, so a view must be
        // attached before this is called. Both callback paths hide the loading state shown here.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getInvoiceInfo(params),
                new ApiCallback<BaseModel<BillingInfoEntity>>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.hide();
                        mvpView.onGetInvoiceInfoFailure(new BaseModel<>(code, msg));
                    }

                    @Override
                    public void onSuccess(BaseModel<BillingInfoEntity> model) {
                        if (model.getStatus() == 1) {
                            mvpView.hide();
                            mvpView.onGetInvoiceInfoSuccess(model);
                        } else {
                            // Status 2 gets no special text here; any non-1 status forwards the
                            // server message as the failure text.
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }
                });
    }

    @Override
    public void getNotInvoiceList(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getNotInvoiceList(params),
                new ApiCallback<BaseModel<BasePage<NotInvoiceEntity>>>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.onGetNotInvoiceListWFailure(new BaseModel<>(code,msg));
                    }

                    @Override
                    public void onSuccess(BaseModel<BasePage<NotInvoiceEntity>> model) {
                        if (model.getStatus() == 1) {
                            // The page and its inner list are checked in turn. A null page, a null
                            // list or zero items all fall to the empty case.
                            if (model.getData() != null && model.getData().getData() != null
                                    && model.getData().getData().size() > 0) {
                                mvpView.onGetNotInvoiceListWSuccess(model);
                            } else {
                                // The empty case is reported with BaseConstants.PAGE_DATA_EMPTY
                                // and the no_data resource string, so the view can show an empty
                                // state rather than an error.
                                onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                            }
                        } else {
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }
                });
    }

}

/*
 * Fetches a service work order's detail, a child order's detail and the order's execution flow
 * records through the IM client, and passes each to the view. Every request shows loading first
 * and hides it on both the success and the failure path. A status other than 1 is rerouted into
 * onFailure, so the toast handling sits in one place. The child and flow requests also call
 * onSetCaseDetailDataFail when they fail.
 */
package com.garrerix.mvp;

import com.garrerix.entity.work_order.ServiceWorkChildDetailsEntity;
import com.garrerix.entity.work_order.ServiceWorkDetailsEntity;
import com.garrerix.entity.work_order.ServiceWorkFlowEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.network.ApiCallback;

import okhttp3.RequestBody;

public class ServiceWorkerDetailsPresenter extends BasePresenter<ServiceWorkerDetailsCovenant.MvpView, ServiceWorkerDetailsCovenant.MvpStores> implements ServiceWorkerDetailsCovenant.Presenter {

    public ServiceWorkerDetailsPresenter(ServiceWorkerDetailsCovenant.MvpView mvpView) {
        this.attachView(mvpView);
    }


    @Override
    public void getOneWorkOrderById(RequestBody bean) {
        mvpView.showLoading();
        // Rebinds the stores to the IM client before the call is created.
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.getOneWorkOrderById(bean), new ApiCallback<BaseModel<ServiceWorkDetailsEntity>>(mvpView) {
            @Override
            public void onFailure(int reCode, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<ServiceWorkDetailsEntity> model) {
                // Only status 1 counts as success, and the data is passed on as returned, even if
                // it is null.
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onWorkerDetailResult(model.getData());
                } else {
                    // Reuses the status as the failure code; String.valueOf turns a null message
                    // into the text "null".
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getOneWorkOrderChildById(RequestBody bean) {
        mvpView.showLoading();
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.getOneWorkOrderByIdChild(bean), new ApiCallback<BaseModel<ServiceWorkChildDetailsEntity>>(mvpView) {
            @Override
            public void onFailure(int reCode, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
                // Unlike the order-detail request, this failure is also reported to the view's
                // failure callback.
                mvpView.onSetCaseDetailDataFail(msg);
            }

            @Override
            public void onSuccess(BaseModel<ServiceWorkChildDetailsEntity> model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onWorkerDetailResultChild(model.getData());
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getSpecialWorkOrderFollowRecord(RequestBody bean) {
        mvpView.showLoading();
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.getSpecialWorkOrderFollowRecord(bean), new ApiCallback<BaseModel<BasePage<ServiceWorkFlowEntity>>>(mvpView) {
            @Override
            public void onFailure(int reCode, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
                mvpView.onSetCaseDetailDataFail(msg);
            }

            @Override
            public void onSuccess(BaseModel<BasePage<ServiceWorkFlowEntity>> model) {
                // Both the page wrapper and its inner list must be non-null. Otherwise the status
                // is passed on with a fixed data-error message instead of the server's message.
                if (model.getStatus() == 1 && model.getData() != null && model.getData().getData() != null) {
                    mvpView.hide();
                    mvpView.setWorkFlowData(model.getData().getData());
                } else {
                    onFailure(model.getStatus(), "获取数据异常");
                }
            }
        });
    }
}

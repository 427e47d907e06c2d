/*
 * Loads the service work-order list through the IM client and maps status tab labels to numeric
 * filters. Results reach the view through onGetOrderListSuccess or through onGetOrderListFailure.
 * The failure callback carries a code and a message, and it is also used when the list comes back
 * empty.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.entity.work_order.ServiceWorkerListEntity;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.network.ApiCallback;

import java.util.List;

import okhttp3.RequestBody;

public class ServiceWorkOrderPresenter extends BasePresenter<ServiceWorkOrderCovenant.MvpView, ServiceWorkOrderCovenant.MvpStores> implements ServiceWorkOrderCovenant.Presenter {

    public ServiceWorkOrderPresenter(ServiceWorkOrderCovenant.MvpView mvpView) {
        this.attachView(mvpView);
    }


    @Override
    public void getOrderList(RequestBody bean) {
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.getOrderList(bean), new ApiCallback<BaseModel<List<ServiceWorkerListEntity>>>(mvpView) {
            @Override
            public void onFailure(int reCode, String msg) {
                // Failures are wrapped in a BaseModel with the code and message, so the view can
                // tell an empty page from an error by the code.
                BaseModel<Object> baseModel = new BaseModel<>();
                baseModel.setCode(reCode);
                baseModel.setMsg(msg);
                mvpView.onGetOrderListFailure(baseModel);
            }

            @Override
            public void onSuccess(BaseModel<List<ServiceWorkerListEntity>> model) {
                if (model != null && model.getStatus() == 1) {
                    // A null or empty list is routed to onFailure with PAGE_DATA_EMPTY and the
                    // localized no-data string. This way the success callback only ever receives a
                    // non-empty list.
                    if (model.getData() == null || model.getData().size() == 0) {
                        onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                    } else {
                        mvpView.onGetOrderListSuccess(model);
                    }
                } else {
                    onFailure(-1, String.valueOf(model != null ? model.getMsg() : "网络异常"));
                }
            }
        });
    }

    @Override
    public void getStatus(String active) {
        // Labels map to 0 (all), 1 (awaiting assignment), 2 (initial review), 3 (final review) and
        // 4 (completed). For any other label, including null, setStatus is not called.
        if ("全部".equals(active)) {
            mvpView.setStatus(0);
        } else if ("待分配".equals(active)) {
            mvpView.setStatus(1);
        } else if ("初审中".equals(active)) {
            mvpView.setStatus(2);
        } else if ("终审中".equals(active)) {
            mvpView.setStatus(3);
        } else if ("已完结".equals(active)) {
            mvpView.setStatus(4);
        }
    }
}

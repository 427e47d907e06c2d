/*
 * Presenter for the law work order list screen. It fetches a page of orders and one order's
 * details from the Fwcrm client, and maps status labels to numeric filter codes. List results are
 * normalized so that a null body, a status other than 1 and an empty list all reach the view
 * through onGetOrderListFailure, each with its own code.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.entity.work_order.LawWorkOrderListEntity;
import com.garrerix.entity.work_order.NewLawWorkOrderDetailsEntity;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.fwcrm.FwcrmAppClient;
import com.belratro.common.network.ApiCallback;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 法务工单列表
 */
public class LawWorkOrderListPresenter extends BasePresenter<LawWorkOrderListCovenant.MvpView, LawWorkOrderListCovenant.MvpStores> implements LawWorkOrderListCovenant.Presenter {

    public LawWorkOrderListPresenter(LawWorkOrderListCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getOneWorkOrderById(RequestBody requestBody) {
        mvpView.showLoading();
        resetAppStores(FwcrmAppClient.getFwcrmHttp());
        addSubscription(appStores.getOneWorkOrderById(requestBody), new ApiCallback<BaseModel<NewLawWorkOrderDetailsEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<NewLawWorkOrderDetailsEntity> t) {
                if (t.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onGetOneWorkOrderByIdSuccess(t);
                } else  {
                    // This passes the body's code rather than its status to onFailure, and
                    // onFailure does not read it.
                    onFailure(t.getCode(), t.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });
    }

    @Override
    public void getOrderList(RequestBody requestBody) {
        // No loading indicator is shown for list requests.
        resetAppStores(FwcrmAppClient.getFwcrmHttp());
        addSubscription(appStores.getOrderList(requestBody), new ApiCallback<BaseModel<List<LawWorkOrderListEntity>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<LawWorkOrderListEntity>> t) {
                if (null == t || t.getStatus() != 1) {
                    onFailure(-1, (t == null) ? "网络异常" : t.getMsg());
                    return;
                }
                // A null or empty list is reported as failure with BaseConstants.PAGE_DATA_EMPTY
                // and the localized no-data string, so the view can tell an empty page from an
                // error by the code.
                if (null != t.getData() && t.getData().size() != 0) mvpView.onGetOrderListSuccess(t);
                else onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
            }

            @Override
            public void onFailure(int code, String msg) {
                // The code and message are wrapped in a new BaseModel because the view's failure
                // callback takes a model.
                BaseModel<Object> baseModel = new BaseModel<>();
                baseModel.setCode(code);
                baseModel.setMsg(msg);
                mvpView.onGetOrderListFailure(baseModel);
            }
        });
    }

    @Override
    public void getStatus(String status) {
        // Maps five labels (all, pending assignment, first review, final review, completed) to 0
        // through 4, so "初审中" gives 2. Any other label, null included, calls nothing, because
        // equals on a literal is null-safe.
        if ("全部".equals(status)) {
            mvpView.setStatus(0);
        } else if ("待分配".equals(status)) {
            mvpView.setStatus(1);
        } else if ("初审中".equals(status)) {
            mvpView.setStatus(2);
        } else if ("终审中".equals(status)) {
            mvpView.setStatus(3);
        } else if ("已完结".equals(status)) {
            mvpView.setStatus(4);
        }
    }
}

/*
 * Presenter that loads the law work order list from the Fwcrm client and maps status labels to
 * filter codes. It follows the same list and label rules as the list presenter but has no details
 * request.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.entity.work_order.LawWorkOrderListEntity;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.fwcrm.FwcrmAppClient;
import com.belratro.common.network.ApiCallback;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 法务工单
 */

public class LawWorkOrderPresenter extends BasePresenter<LawWorkOrderCovenant.MvpView, LawWorkOrderCovenant.MvpStores> implements LawWorkOrderCovenant.Presenter {

    public LawWorkOrderPresenter(LawWorkOrderCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getOrderList(RequestBody requestBody) {
        resetAppStores(FwcrmAppClient.getFwcrmHttp());
        addSubscription(appStores.getOrderList(requestBody), new ApiCallback<BaseModel<List<LawWorkOrderListEntity>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<LawWorkOrderListEntity>> t) {
                // A null body becomes code -1 with a fixed network-error message. A status other
                // than 1 also uses -1 but keeps the server's message.
                if (null == t || t.getStatus() != 1) {
                    onFailure(-1, (t == null) ? "网络异常" : t.getMsg());
                    return;
                }
                // Only a non-null, non-empty list reaches onGetOrderListSuccess. An empty page
                // fails with PAGE_DATA_EMPTY and the no-data string.
                if (null != t.getData() && t.getData().size() != 0) mvpView.onGetOrderListSuccess(t);
                else onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure is repackaged as a new model because the view's callback accepts
                // only a BaseModel.
                BaseModel<Object> baseModel = new BaseModel<>();
                baseModel.setCode(code);
                baseModel.setMsg(msg);
                mvpView.onGetOrderListFailure(baseModel);
            }
        });
    }

    @Override
    public void getStatus(String status) {
        // The five known labels map to 0 through 4 in order. Unknown labels fall through without
        // any setStatus call.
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

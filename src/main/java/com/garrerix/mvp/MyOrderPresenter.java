/*
 * Loads the user's orders and hands them to the view, and maps numeric pay type codes to display
 * labels. An empty list is treated as a failure, so the success callback only ever sees non-empty
 * data.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.MyOrderEntity;
import com.belratro.common.network.ApiCallback;

import java.util.List;

public class MyOrderPresenter extends BasePresenter<MyOrderCovenant.MvpView, MyOrderCovenant.MvpStores>
        implements MyOrderCovenant.Presenter{
    public MyOrderPresenter(MyOrderCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void myOrderList() {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.myOrderList(HttpUtils.getParamsAppid()),
                new ApiCallback<BaseModel<List<MyOrderEntity>>>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        // Every failure reaches the view as a new BaseModel carrying the code and
                        // message, including server-status and empty-list cases rerouted from
                        // onSuccess.
                        mvpView.onMyOrderListFailure(new BaseModel<>(code, msg));
                    }

                    @Override
                    public void onSuccess(BaseModel<List<MyOrderEntity>> model) {
                        if (model.getStatus() == 1) {
                            if (model.getData() != null && model.getData().size() > 0) {
                                mvpView.onMyOrderListSuccess(model);
                            } else {
                                // A null or empty list is reported with
                                // BaseConstants.PAGE_DATA_EMPTY and the no_data string resource,
                                // so the view can tell an empty result from an error by its code.
                                onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                            }
                        } else if (model.getStatus() == 2) {
                            onFailure(model.getStatus(), "参数错误");
                        } else {
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }
                });
    }

    @Override
    public String getPayType(int pay_type) {
        // Codes 1 to 4 map to labels naming the payment method, with 3 meaning redemption code and
        // 4 meaning other. Any other code, for example 0 or 5, returns an empty string.
        String type = "";
        if (pay_type == 1){
            type = "支付方式：支付宝";
        }else if (pay_type == 2){
            type = "支付方式：微信";
        }else if (pay_type == 3){
            type = "支付方式：兑换码";
        }else if (pay_type == 4){
            type = "支付方式：其他";
        }
        return type;
    }
}

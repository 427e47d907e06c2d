/*
 * Fetches customer-demand entries and gives the view the inner list. The response goes through two
 * levels: BaseModel, then BasePage, then the list. A null list becomes an empty list. A bad status
 * or missing page produces a fixed error toast, and the server message is not shown.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.CustomerDemand;
import com.belratro.common.network.ApiCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

//客服构造消息回复列表
public class CustomerDemandPresenter extends BasePresenter<CustomerDemandCovenant.MvpView,CustomerDemandCovenant.MvpStores> implements CustomerDemandCovenant.Presenter{

    public CustomerDemandPresenter(CustomerDemandCovenant.MvpView mvpView){
        attachView(mvpView);
    }

    @Override
    public void getCustomerDemand(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        // Here appStores is reset before loading is shown, which is the reverse of the other
        // presenters. The request does not depend on this order.
        mvpView.showLoading();
        addSubscription(appStores.getCustomerDemand(params), new ApiCallback<BaseModel<BasePage<CustomerDemand>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFailToast(TextUtils.isEmpty(msg) ? "请求异常，请稍后重试！" : msg);
            }

            @Override
            public void onSuccess(BaseModel<BasePage<CustomerDemand>> response) {
                if (response.getStatus() == 1 && response.getData() != null) {
                    // A null inner list is replaced with an empty one, so the view never receives
                    // null.
                    mvpView.setCustomerDemandList(response.getData().getData() == null ? new ArrayList<>() : response.getData().getData());
                } else {
                    // The server's message is ignored here, so every non-success response shows
                    // the same generic text.
                    onFailure(response.getStatus(), "请求异常，请稍后重试！");
                }
            }
        });
    }
}

/*
 * Presents the user's device list and turns numeric pay types into display labels. getPayType is a
 * plain lookup with no network use. myDeviceList fetches through the app Retrofit client and
 * routes every reply to exactly one of the view's success or failure callbacks.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.MyDeviceEntity;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 我的设备
 */
public class MyDevicePresenter extends BasePresenter<MyDeviceCovenant.MvpView, MyDeviceCovenant.MvpStores> implements MyDeviceCovenant.Presenter {

    public MyDevicePresenter(MyDeviceCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public String getPayType(int type) {
        // Types 1 to 4 map to fixed labels. Any other value, such as 0 or 5, returns the empty
        // string set here.
        String desc = "";
        if (type == 1) {
            desc = "支付方式：支付宝";
        } else if (type == 2) {
            desc = "支付方式：微信";
        } else if (type == 3) {
            desc = "支付方式：兑换码";
        } else if (type == 4) {
            desc = "支付方式：其他";
        }
        return desc;
    }


    @Override
    public void myDeviceList() {
        resetAppStores(AppClient.getAppRetrofit());
        // The request carries only the parameters HttpUtils.getParamsAppid builds. The method
        // takes no input of its own.
        Map<String, RequestBody> requestBodyMap = HttpUtils.getParamsAppid();
        addSubscription(appStores.myDeviceList(requestBodyMap), new ApiCallback<BaseModel<List<MyDeviceEntity>>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                // Failed requests and rejected replies both reach the view as a new BaseModel
                // holding just the status and the message.
                mvpView.onMyDeviceListFailure(new BaseModel<>(status, msg));
            }

            @Override
            public void onSuccess(BaseModel<List<MyDeviceEntity>> model) {
                if (model.getStatus() == 1) {
                    // A status-1 reply with a null or zero-length list is reported as failure with
                    // PAGE_DATA_EMPTY and the localized no_data text. This means the success
                    // callback never receives an empty list.
                    if (model.getData() != null && model.getData().size() > 0) {
                        mvpView.onMyDeviceListSuccess(model);
                    } else {
                        onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                    }

                } else if (model.getStatus() == 2) {
                    // Status 2 replaces the server message with a fixed parameter-error text.
                    // Other statuses pass the server message through string concatenation, so a
                    // null message becomes the text "null".
                    onFailure(model.getStatus(), "参数错误");
                } else {
                    onFailure(model.getStatus(), model.getMsg() + "");
                }

            }
        });
    }

}

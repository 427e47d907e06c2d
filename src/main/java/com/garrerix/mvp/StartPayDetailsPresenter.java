/*
 * Loads an order's payment details and starts its payment. Both requests build a multipart form
 * from the order id and the stored appid, post it through the Retrofit store and drive the view's
 * loading indicator. Each request shows loading first and hides it on success or failure. For
 * paying, the pay type decides which store method is used and therefore how the response data is
 * read, so the view receives either a string payload or a WxBuy object.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.garrerix.entity.StartPayDetailsModel;
import com.garrerix.entity.buy.WxBuy;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class StartPayDetailsPresenter extends BasePresenter<StartPayDetailsCovenant.MvpView, StartPayDetailsCovenant.MvpStores>
        implements StartPayDetailsCovenant.Presenter {
    public StartPayDetailsPresenter(StartPayDetailsCovenant.MvpView mvpView) {
        this.attachView(mvpView);
    }

    /**
     * 获取支付信息
     */
    @Override
    public void getPaymentDetails(String orderId) {
        // Plain string fields are turned into RequestBody parts by PartMapHttpUtils; the appid
        // comes from the saved auth info.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("order_id",orderId);
        maps.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        Map<String, RequestBody> Dto = PartMapHttpUtils.generateRequestBody(maps);

        resetAppStores(AppClient.getAppRetrofit());
        mvpView.showLoading();
        addSubscription(appStores.getPaymentDetails(Dto), new ApiCallback<BaseModel<StartPayDetailsModel>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<StartPayDetailsModel> model) {
                // A success needs status 1 and non-null data; anything else goes through
                // onFailure, which also hides the loading indicator.
                if (model == null || model.getStatus() != 1 || model.getData()==null) {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                    return;
                }
                mvpView.hide();
                mvpView.onGetPaymentDetailsSuc(model.getData());
            }
        });
    }


    @Override
    public void startPay(String paytype, String orderId) {
        HashMap<String, String> mapDto = new HashMap<>();
        mapDto.put("order_id", orderId);
        mapDto.put("pay_type", paytype);
        mapDto.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        Map<String, RequestBody> Dto = PartMapHttpUtils.generateRequestBody(mapDto);

        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        // Only the exact string "alipay" takes this path; every other pay type, including null, is
        // sent through startPayWx and expects a WxBuy object.
        if ("alipay".equals(paytype)) {
            addSubscription(appStores.startPay(Dto), new ApiCallback<BaseModel<Object>>(mvpView) {
                @Override
                public void onFailure(int status, String msg) {
                    mvpView.hide();
                    mvpView.showFailToast(msg);
                }

                @Override
                public void onSuccess(BaseModel<Object> model) {
                    // Besides status 1, the data must be non-null and render to a non-empty
                    // string, because that string is handed to the view as the pay payload.
                    if (model == null || model.getStatus() != 1 || (model.getData()==null || TextUtils.isEmpty(String.valueOf(model.getData())))) {
                        onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        return;
                    }
                    mvpView.hide();
                    mvpView.onPaySuc(paytype,String.valueOf(model.getData()),null);
                }
            });
        } else {
            addSubscription(appStores.startPayWx(Dto), new ApiCallback<BaseModel<WxBuy>>(mvpView) {
                @Override
                public void onFailure(int status, String msg) {
                    mvpView.hide();
                    mvpView.showFailToast(msg);
                }

                @Override
                public void onSuccess(BaseModel<WxBuy> model) {
                    if (model == null || model.getStatus() != 1 || model.getData()==null) {
                        onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        return;
                    }
                    mvpView.hide();
                    // This path has no string payload, so an empty message is passed along with
                    // the WxBuy data.
                    mvpView.onPaySuc(paytype,"",model.getData());
                }
            });
        }
    }
}

/*
 * Runs the combo screen's three requests against the signature HTTP client: loading combo data and
 * two purchase calls. Each method swaps the store to the signature client, subscribes the Retrofit
 * call with an ApiCallback, and routes the outcome to the attached view. The purchase callbacks
 * treat any status other than 1 as failure and funnel it into their own onFailure, so hiding the
 * view's progress and showing the toast happen in one place.
 */
package com.garrerix.signature.contract;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.buy.WxBuy;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.ComboResult;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 套餐模块
 */
public class ComboPresenter
        extends BasePresenter<SignatureComboContract.MvpView, SignatureComboContract.MvpStores>
        implements SignatureComboContract.Presenter{

    /**
     * Attaches the view at construction, so mvpView is set before any request method runs.
     */
    public ComboPresenter(SignatureComboContract.MvpView mvpView) {
        this.attachView(mvpView);
    }

    @Override
    public void getComboData(Map<String, RequestBody> params) {
        // The store is reset on each call so the request goes through the signature client
        // whatever store was used before.
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.getComboData(params), new ApiCallback<BaseModel<ComboResult>>(mvpView) {
            @Override
            public void onFailure(int status, String message) {
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(message) ?
                        "相关数据请求失败，请退出页面重试！" : message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<ComboResult> result) {
                // Only a null body is rejected here; the status is not checked, and a null data
                // field still reaches setComboInfo.
                if (result == null) {
                    Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mvpView.setComboInfo(result.getData());
            }
        });
    }

    @Override
    public void onBuyWXComboData(Map<String, RequestBody> params,int type) {
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.onBuyWXComboData(params), new ApiCallback<BaseModel<WxBuy>>(mvpView) {
            @Override
            public void onFailure(int status, String message) {
                mvpView.hide();
                Toasty.normal(getContext(), TextUtils.isEmpty(message) ? "支付失败" : message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<WxBuy> result) {
                // Example: status 0 with an empty msg calls onFailure(-1, ...) with the default
                // payment-failed text; status 1 hides the view and passes the data on.
                if (result == null || result.getStatus() != 1) {
                    onFailure(-1, result == null || TextUtils.isEmpty(result.getMsg())
                            ? "支付失败" : result.getMsg());
                } else {
                    mvpView.hide();
                    mvpView.buyWXComboResult(result.getData());
                }
            }
        });
    }

    @Override
    public void onBuyZFBComboData(Map<String, RequestBody> params,int type) {
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.onBuyZFBComboData(params), new ApiCallback<BaseModel<String>>(mvpView) {
            @Override
            public void onFailure(int status, String message) {
                mvpView.hide();
                Toasty.normal(getContext(), TextUtils.isEmpty(message) ? "支付失败" : message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<String> result) {
                // Same status rule as the WX purchase, with the result data being a String.
                if (result == null || result.getStatus() != 1) {
                    onFailure(-1, result == null || TextUtils.isEmpty(result.getMsg())
                            ? "支付失败" : result.getMsg());
                } else {
                    mvpView.hide();
                    mvpView.buyZFBComboResult(result.getData());
                }
            }
        });
    }
}

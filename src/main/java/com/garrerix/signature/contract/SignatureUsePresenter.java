/*
 * Loads usage and purchase history pages from the signature service into the view. Each method
 * rebinds appStores to the signature client, subscribes to its page request and, on success,
 * passes the page's data list to the view. A null page, null data or a failed request instead
 * hands the view an empty list and shows one fixed toast, so the view is never given a null list.
 * The server's msg is never shown.
 */
package com.garrerix.signature.contract;

import android.widget.Toast;

import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.SignatureBuy;
import com.belratro.common.entity.SignatureUse;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

public class SignatureUsePresenter extends BasePresenter<SignatureUseContract.MvpView, SignatureUseContract.MvpStores> implements SignatureUseContract.Presenter {

    public SignatureUsePresenter(SignatureUseContract.MvpView view) {
        attachView(view);
    }

    /**
     * params go to the store unchanged; this method shows no loading, though the failure path
     * hides it.
     */
    @Override
    public void getUseRecord(Map<String, RequestBody> params) {
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.getUseRecord(params), new ApiCallback<BasePage<SignatureUse>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (null != mvpView) {
                    mvpView.hide();
                    // Calling the setter with an empty list still refreshes the view, so a failure
                    // replaces whatever list it showed before.
                    mvpView.setUseRecord(new ArrayList<>());
                    Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BasePage<SignatureUse> basePage) {
                // A successful call whose page or data is null is handled like a failure, with the
                // same empty list and toast.
                if (null != basePage && null != basePage.getData()) {

                    mvpView.setUseRecord(basePage.getData());
                } else {
                    if (null != mvpView) {
                        mvpView.setUseRecord(new ArrayList<>());
                        Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * Same flow as getUseRecord, only typed as SignatureBuy.
     */
    @Override
    public void getBuyRecord(Map<String, RequestBody> params) {
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.getBuyRecord(params), new ApiCallback<BasePage<SignatureBuy>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (null != mvpView) {
                    mvpView.hide();
                    mvpView.setBuyRecord(new ArrayList<>());
                    Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BasePage<SignatureBuy> basePage) {
                // Success with a null page or null data falls to the empty-list-and-toast branch.
                if (null != basePage && null != basePage.getData())   mvpView.setBuyRecord(basePage.getData());
                else {
                    if (null != mvpView) {
                        mvpView.setBuyRecord(new ArrayList<>());
                        Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }
}

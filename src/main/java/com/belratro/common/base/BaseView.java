package com.belratro.common.base;

import android.content.Context;

import com.belratro.common.network.ApiCallback;

/**
 * Callbacks a presenter uses to drive its page: loading, toasts, login redirects and the network
 * and certificate popups.
 */
public interface BaseView {

    Context getMContext();

    String getStringSource(int id);

    // Not getUserId: android.content.ContextWrapper has a hidden int getUserId() that an Activity view would clash with.
    String getUserId_2();

    String getUserToken();

    void gotoLogin();

    void hide();

    boolean isCancelRequestOnClickBack();

    boolean isFinish();

    boolean isLogin() ;

    void networkException(int code, String msg);

    void removeCallBack(ApiCallback apiCallback);

    void showFailToast(String msg);

    void showLoading();

    void showLoading(String msg);

    void showToast(int resId);

    void showToast(String msg);

    void sslNetException();

}

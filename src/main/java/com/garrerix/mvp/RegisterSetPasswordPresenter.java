/*
 * Requests area data and hands it to the view as a JSON string. getAreas posts the caller's part
 * map through the stores interface. A status-1 response with data reaches onGetAreasSuccess; any
 * other outcome ends in a short toast.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class RegisterSetPasswordPresenter extends BasePresenter<RegisterSetPasswordCovenant.MvpView, RegisterSetPasswordCovenant.MvpStores> implements RegisterSetPasswordCovenant.Presenter {

    /**
     * Attaches the view so the callbacks below can reach it as mvpView.
     */
    public RegisterSetPasswordPresenter(RegisterSetPasswordCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void getAreas(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        ApiCallback<BaseModel<Object>> subscriber = new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // An empty or null message falls back to a fixed retry text.
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "请重试" : msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model != null && model.getStatus() == 1 && model.getData() != null) {
                    // getData() is typed Object, so Gson writes whatever was parsed back out as
                    // JSON text; a parsed list, for example, becomes a JSON array string.
                    String domain = new Gson().toJson(model.getData());
                    mvpView.onGetAreasSuccess(domain);
                } else {
                    // Reuses onFailure so a rejected response shows the same toast; String.valueOf
                    // turns a null message into the text null, so the fallback is skipped then.
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        };
        addSubscription(appStores.getAreas(map), subscriber);
    }
}

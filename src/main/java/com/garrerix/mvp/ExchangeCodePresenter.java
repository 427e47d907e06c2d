/*
 * Redeems an exchange code for the signed-in user. exchangeUse reads the stored auth info, shows
 * loading, builds the request parts from the user's appid and the code, and posts them. Each reply
 * becomes a single setExchangeResult call with a flag and a readable message. Without auth info no
 * request is sent, and only a not-logged-in toast appears.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.EveryDayLawEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 兑换码使用
 */
public class ExchangeCodePresenter extends BasePresenter<ExchangeCodeContract.MvpView, ExchangeCodeContract.MvpStores>
        implements ExchangeCodeContract.Presenter {

     public ExchangeCodePresenter(ExchangeCodeContract.MvpView mvpView){
         attachView(mvpView);
     }

    @Override
    public void exchangeUse(String code) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (null!=mvpView) {
            mvpView.showLoading();
        }

        if (null!=authInfo) {
            Map<String, RequestBody> params = HttpUtils.getExchangeUse(String.valueOf(authInfo.getAppid()),code);
            resetAppStores(AppClient.getAppRetrofit());
            addSubscription(appStores.codeExchange(params), new ApiCallback<BaseModel<EveryDayLawEntity>>(mvpView) {

                @Override
                public void onFailure(int resultCode, String msg) {
                    // If mvpView is null when the reply arrives, the callback returns without
                    // touching it.
                    if(null==mvpView) {
                        return;
                    }
                    mvpView.hide();
                    // Network failures with no message fall back to a generic usage-error text.
                    mvpView.setExchangeResult(false, TextUtils.isEmpty(msg)?"使用异常":msg);
                }

                @Override
                public void onSuccess(BaseModel<EveryDayLawEntity> data) {
                    if(null==mvpView) {
                        return;
                    }
                    mvpView.hide();
                    // A null model ends with the loader hidden but no result delivered to the
                    // view.
                    if (data != null) {
                        if(data.getStatus()==1){
                            mvpView.setExchangeResult(true,"使用成功");
                        }else {
                            // Any status other than 1 is reported as a failed exchange; an empty
                            // server message falls back to a conditions-not-met text.
                            mvpView.setExchangeResult(false,TextUtils.isEmpty(data.getMsg())?"未达到使用条件":data.getMsg());
                        }
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录",Toast.LENGTH_SHORT).show();
        }
    }

}

/*
 * Drives the welcome screen's network calls: ad info and ad clicks, the privacy code, verification
 * status, user info, a repeat login and three report posts. Each method points the stores at a
 * Retrofit instance, subscribes the call and maps the outcome onto the view, onto stored login
 * state, or onto a log line. Several handlers fold a non-success status into their own onFailure,
 * so the view sees one failure callback whatever went wrong. Verification alone uses the
 * UnVerifyClient Retrofit, and every other call uses the app one.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.CeritiVerify;
import com.garrerix.entity.MineEntity;
import com.garrerix.entity.PrivacyCodeEntity;
import com.garrerix.utils.DeviceIdUtil;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.ygdoc.UnVerifyClient;
import com.belratro.common.entity.AdEntity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import java.util.Map;

import okhttp3.RequestBody;

public class WelcomePresenter extends BasePresenter<WelcomeCovenant.MvpView, WelcomeCovenant.MvpStores> implements WelcomeCovenant.Presenter {
    public WelcomePresenter(WelcomeCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void adInfo() {
        resetAppStores(AppClient.getAppRetrofit());
        // The ad request sends no parameters and shows no loading state. Results go straight to
        // the ad callbacks.
        addSubscription(appStores.adInfo(), new ApiCallback<BaseModel<AdEntity>>(mvpView){
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onAdInfoFailure(new BaseModel<>(code,msg));
            }

            @Override
            public void onSuccess(BaseModel<AdEntity> model) {
                // Status 1 succeeds. Status 2 fails with a fixed message in place of the server's,
                // and any other status fails with the server message.
                if(model.getStatus()==1){
                    mvpView.onAdInfoSuccess(model);
                }else if(model.getStatus()==2){
                    onFailure(model.getStatus(),"参数错误");
                }else
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
            }
        });
    }

    @Override
    public void adClick(Map<String, RequestBody> parameter) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.adClick(parameter), new ApiCallback<BaseModel<Object>>(mvpView){
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onAdClickFailure(new BaseModel<>(code,msg));
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Same status mapping as adInfo: 1 succeeds, 2 gets the fixed message, and
                // anything else gets the server's message.
                if(model.getStatus()==1){
                    mvpView.onAdClickSuccess(model);
                }else if(model.getStatus()==2){
                    onFailure(model.getStatus(),"参数错误");
                }else
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
            }
        });
    }

    @Override
    public void updatePrivacy() {
        // Parameters come from HttpUtils rather than the caller, which is why this operation takes
        // no arguments.
        Map<String, RequestBody> requestBodyMap = HttpUtils.getCurrencyUserRequestBody();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.updatePrivacy(requestBodyMap),new ApiCallback<BaseModel<PrivacyCodeEntity>>(mvpView){

            @Override
            public void onFailure(int code, String msg) {
                // The failure path sends the numeric code as text with false. For example, code
                // 500 becomes "500".
                mvpView.onUpdatePrivacy(code+"",false);
            }

            @Override
            public void onSuccess(BaseModel<PrivacyCodeEntity> rsp) {
                // Success needs status 1 and non-null data, because the version is read from the
                // data object.
                if(rsp!=null&&rsp.getData()!=null&&rsp.getStatus()==1){
                    mvpView.onUpdatePrivacy(rsp.getData().getCode(),true);
                }else
                    mvpView.onUpdatePrivacy(rsp.getCode()+"",false);
            }
        });
    }

    @Override
    public void getVerifyOpenStatus(Map<String, RequestBody> map, boolean isUpdatePrivacy) {
        resetAppStores(UnVerifyClient.getAppRetrofit());
        addSubscription(appStores.getVerifyOpenStatus(map),new ApiCallback<BaseModel<CeritiVerify>>(mvpView){
            @Override
            public void onFailure(int code, String msg) {
                // Any failure hands the view null data with the caller's flag, so the view must
                // handle null.
                mvpView.getVerifyOpenResult(null, isUpdatePrivacy);
            }

            @Override
            public void onSuccess(BaseModel<CeritiVerify> model) {
                if(model.getStatus()==1){
                    mvpView.getVerifyOpenResult(model.getData(), isUpdatePrivacy);
                }else
                    onFailure(1001, "55");
            }
        });
    }

    @Override
    public void getUserInfo(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getUserInfo(map),new ApiCallback<BaseModel<MineEntity>>(mvpView){

            @Override
            public void onFailure(int code, String msg) {
                // Failure and status 2 both end in onGetUserInfoSuc, so the view proceeds whatever
                // the outcome. The fetched user data is not passed on.
                mvpView.onGetUserInfoSuc();
            }

            @Override
            public void onSuccess(BaseModel<MineEntity> rsp) {
                if(rsp.getStatus()==2){
                    mvpView.onGetUserInfoSuc();
                }else
                    onFailure(rsp.getStatus(),String.valueOf(rsp.getMsg()));
            }
        });
    }

    @Override
    public void repeatLogin(Map<String, RequestBody> parameter) {
        resetAppStores(AppClient.getAppRetrofit());
        // The OAID is read before subscribing and sent as the device header of the login request.
        String androidOAID = DeviceIdUtil.getAndroidOAID(AppApplication.getInstances());

        addSubscription(appStores.appidLogin(androidOAID,parameter),new ApiCallback<BaseModel<AuthInfo>>(mvpView){

            @Override
            public void onFailure(int code, String msg) {
                // Toasts only when a view is attached and the message is non-empty. Otherwise a
                // failed login is silent.
                if(mvpView!=null && !TextUtils.isEmpty(msg))
                mvpView.showToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<AuthInfo> rsp) {
                // The login flag is set and the auth info saved only on status 1 with data. Any
                // other reply changes no stored state and calls no view method.
                if(rsp.getStatus()==1 && rsp.getData()!=null){
                    SerializableSpTools.setIsLogin(true);
                    SerializableSpTools.putAuthInfo(rsp.getData());
                }
            }
        });
    }

    @Override
    public void reportOPPOLog(RequestBody body) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.reportOPPOLog(body),new ApiCallback<BaseModel<Object>>(mvpView){

            @Override
            public void onFailure(int code, String msg) {
                // Report outcomes are only logged, and the view is never told.
                LoggerUtil.i("report","fail");
            }

            @Override
            public void onSuccess(BaseModel<Object> rsp) {
                LoggerUtil.i("report","suc");
            }
        });
    }

    @Override
    public void reportVIVOLog(RequestBody body) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.reportVIVOLog(body),new ApiCallback<BaseModel<Object>>(mvpView){

            @Override
            public void onFailure(int code, String msg) {
                LoggerUtil.i("report","fail");
            }

            @Override
            public void onSuccess(BaseModel<Object> rsp) {
                LoggerUtil.i("report","suc");
            }
        });
    }

    @Override
    public void reportXiaoMiLog(RequestBody body) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.reportXIAOMILog(body),new ApiCallback<BaseModel<Object>>(mvpView){

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(BaseModel<Object> rsp) {

            }
        });
    }
}

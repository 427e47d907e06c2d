/*
 * Sends the verification-code login screen's requests and reports their outcome to the attached
 * MvpView. Each network action points appStores at an HTTP client and sends a multipart request.
 * When the returned BaseModel status is 1, it calls the matching MvpView success method; any other
 * status is routed to onFailure, which shows a toast. sendLoginCode first validates the phone and
 * the agreement flag. loginCode records a login state before reporting the AuthInfo. loginIm signs
 * in through IMMessageManager, then stores the credentials and closes the login activity.
 */
package com.garrerix.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.UserInfo;
import com.garrerix.event.SelectMainItemEvent;
import com.garrerix.ui.activity.LoginActivity;
import com.garrerix.utils.DeviceIdUtil;
import com.garrerix.utils.IMMessageManager;
import com.belratro.common.LoginRecordState;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.RegisterEntity;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class LoginCodePresenter extends BasePresenter<LoginCodeCovenant.MvpView, LoginCodeCovenant.MvpStores> implements LoginCodeCovenant.Presenter {

    /**
     * attachView runs here so that mvpView is set before any action dereferences it.
     */
    public LoginCodePresenter(LoginCodeCovenant.MvpView view) {
        super();
        attachView(view);
    }

    @Override
    public void IMLogin(RequestBody userId, RequestBody userPhone) {
        mvpView.showLoading();
        // appStores is one inherited field that every action uses, so resetAppStores must come
        // before each call. This action uses the IM client; the others use the app Retrofit
        // client.
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.IMLogin(userId, userPhone), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                // TextUtils.isEmpty covers both null and empty messages, and either one gets the
                // generic retry text instead.
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg, 0).show();
            }

            @Override
            public void onSuccess(BaseModel<Object> result) {
                mvpView.hide();
                // Only status 1 counts as success. Other statuses go through onFailure, where
                // String.valueOf turns a null message into the text null; that text is not empty,
                // so it is shown instead of the retry text.
                if (result.getStatus() == 1) {
                    mvpView.onIMLoginSuccess(result);
                } else {
                    this.onFailure(result.getStatus(), String.valueOf(result.getMsg()));
                }
            }
        });
    }

    @Override
    public void emailCode(String token, String type) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        // The appid part is read from the stored AuthInfo on each call, so a saved AuthInfo must
        // exist before this runs; a null one would throw NullPointerException.
        addSubscription(appStores.emailCode(
                RequestBody.create(MediaType.parse("multipart/form-data"), token),
                RequestBody.create(MediaType.parse("multipart/form-data"), type),
                RequestBody.create(MediaType.parse("multipart/form-data"), SerializableSpTools.getAuthInfo().getAppid())
        ), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg, 0).show();
            }

            @Override
            public void onSuccess(BaseModel<Object> result) {
                // hide runs before the status check, so the loading view closes on both success
                // and a server-reported failure, and onFailure calls hide again in the second
                // case.
                mvpView.hide();
                if (result.getStatus() == 1) {
                    mvpView.onEmailCodeSuc();
                } else {
                    this.onFailure(result.getStatus(), String.valueOf(result.getMsg()));
                }
            }
        });
    }

    @Override
    public void loginCode(RequestBody phone, RequestBody phone_code) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        // The device header carries the OAID from DeviceIdUtil, fetched each time loginCode runs.
        String device = DeviceIdUtil.getAndroidOAID(AppApplication.getInstances());
        addSubscription(appStores.loginCode(device, phone, phone_code),
                new ApiCallback<BaseModel<AuthInfo>>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg, 0).show();
                    }

                    @Override
                    public void onSuccess(BaseModel<AuthInfo> result) {
                        mvpView.hide();
                        // The login state is set to 2 before the view is notified, so
                        // onLoginCodeSuccess already sees it; a status other than 1 leaves it
                        // unchanged.
                        if (result.getStatus() == 1) {
                            LoginRecordState.INSTANCE.setLoginStates(2);
                            mvpView.onLoginCodeSuccess(result);
                        } else {
                            this.onFailure(result.getStatus(), String.valueOf(result.getMsg()));
                        }
                    }
                });
    }

    @Override
    public void loginIm(String token, String userId) {
        // No loading view and no appStores switch are used here; IMMessageManager does the sign-in
        // and answers through ImCallBack, and both callbacks check mvpView for null first.
        IMMessageManager.getInstances().loginIm(token, userId, new ImCallBack() {
            @Override
            public void onFail(int i, String s) {
                if (mvpView != null) {
                    mvpView.showToast(s);
                }
            }

            @Override
            public void onSuccess() {
                // A null mvpView skips every step below, so no credentials are saved, auto-login
                // is not enabled and the login activity stays open.
                if (mvpView != null) {
                    // Steps run in this order: sync IM info, toast,
                    // ActivityUtils.finishActivity(LoginActivity.class), enable auto-login, save the IM
                    // credentials, post SelectMainItemEvent(0). The view is notified last, after
                    // all state is stored.
                    IMMessageManager.getInstances().synIMInfo();
                    mvpView.showToast("登录成功");
                    ActivityUtils.finishActivity(LoginActivity.class);
                    // 自动登录
                    UserInfo.getInstance().setAutoLogin(true);
                    // 存储IM登录信息
                    IMLoginHelper.getInstance().saveIMLoginInfo(token, userId);
                    EventBus.getDefault().post(new SelectMainItemEvent(0));
                    mvpView.onLoginImSuc();
                }
            }
        });
    }

    @Override
    public void securityValidate(String token, String type) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        // Same flow as emailCode, with the entered code in the first part and
        // onSecurityValidateSuc called on success.
        addSubscription(appStores.securityValidate(
                RequestBody.create(MediaType.parse("multipart/form-data"), token),
                RequestBody.create(MediaType.parse("multipart/form-data"), type),
                RequestBody.create(MediaType.parse("multipart/form-data"), SerializableSpTools.getAuthInfo().getAppid())
        ), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg, 0).show();
            }

            @Override
            public void onSuccess(BaseModel<Object> result) {
                mvpView.hide();
                if (result.getStatus() == 1) {
                    mvpView.onSecurityValidateSuc();
                } else {
                    this.onFailure(result.getStatus(), String.valueOf(result.getMsg()));
                }
            }
        });
    }

    @Override
    public void securityValidateCoupon(String token, String type) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        // Differs from securityValidate only in the endpoint path and in calling
        // onSecurityValidateCouponSuc.
        addSubscription(appStores.securityValidateCoupon(
                RequestBody.create(MediaType.parse("multipart/form-data"), token),
                RequestBody.create(MediaType.parse("multipart/form-data"), type),
                RequestBody.create(MediaType.parse("multipart/form-data"), SerializableSpTools.getAuthInfo().getAppid())
        ), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg, 0).show();
            }

            @Override
            public void onSuccess(BaseModel<Object> result) {
                mvpView.hide();
                if (result.getStatus() == 1) {
                    mvpView.onSecurityValidateCouponSuc();
                } else {
                    this.onFailure(result.getStatus(), String.valueOf(result.getMsg()));
                }
            }
        });
    }

    @Override
    public void sendLoginCode(boolean selected, String phone) {
        // The checks run in order (empty or null phone, then length, then the agreement flag), and
        // each failure shows a toast and returns without a request. Only the length is compared,
        // so 12345678901 (11 characters) passes while 1234567890 (10 characters) is rejected.
        if (TextUtils.isEmpty(phone)) {
            if (mvpView != null) {
                mvpView.showToast("请输入手机号");
            }
            return;
        } else if (phone.length() != 11) {
            if (mvpView != null) {
                mvpView.showToast("请输入正确的手机号");
            }
            return;
        } else {
            // selected must be true for the SMS request to go out; false shows the agreement
            // prompt instead.
            if (selected) {
                // The callback captures this RegisterEntity, so onSendLoginCodeSuccess receives
                // the same phone that was sent.
                RegisterEntity mRegEntity = new RegisterEntity();
                mRegEntity.setPhone(phone);
                mvpView.showLoading();
                resetAppStores(AppClient.getAppRetrofit());
                // The type part here is always login, unlike emailCode, where the caller supplies
                // the type.
                addSubscription(appStores.sendLoginCode(
                        RequestBody.create(MediaType.parse("multipart/form-data"), phone),
                        RequestBody.create(MediaType.parse("multipart/form-data"), "login")),
                        new ApiCallback<BaseModel<Object>>(mvpView) {
                            @Override
                            public void onFailure(int code, String msg) {
                                mvpView.hide();
                                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg, 0).show();
                            }

                            @Override
                            public void onSuccess(BaseModel<Object> result) {
                                mvpView.hide();
                                if (result.getStatus() == 1) {
                                    mvpView.onSendLoginCodeSuccess(result, mRegEntity);
                                } else {
                                    this.onFailure(result.getStatus(), String.valueOf(result.getMsg()));
                                }
                            }
                        });
            } else {
                if (mvpView != null) {
                    // When mvpView is null in this branch, nothing is shown and the method simply
                    // ends.
                    mvpView.showToast("请勾选协议");
                    return;
                }
            }
        }
    }

    @Override
    public void upsertAccounts(Activity activity) {

    }
}

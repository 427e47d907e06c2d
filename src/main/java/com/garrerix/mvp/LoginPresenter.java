/*
 * Drives the login screen. It checks the input, sends password or WeChat login requests and then
 * the IM service login, signs in to the Tencent IM SDK, runs WeChat authorization and logs out of
 * IM. Each network method shows the loading indicator, points the shared appStores at a Retrofit
 * client with resetAppStores, and hands the call to addSubscription with an ApiCallback. That
 * callback's onSuccess treats status 1 as success and sends any other status into its own
 * onFailure. Results reach the attached mvpView through its on...Success callbacks; onFailure
 * hides loading and shows the server message or a retry prompt.
 */
package com.garrerix.mvp;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.UserInfo;
import com.garrerix.im.helper.TIMPushHelper;
import com.garrerix.iresource.R;
import com.garrerix.utils.DeviceIdUtil;
import com.garrerix.utils.GrantLoginManager;
import com.garrerix.utils.IMMessageManager;
import com.belratro.common.LoginRecordState;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.WxLoginBean;
import com.belratro.common.event.SetGroupNumEvent;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.umeng.umcrash.UMCrash;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter<LoginCovenant.MvpView, LoginCovenant.MvpStores> implements LoginCovenant.Presenter {

    public LoginPresenter(LoginCovenant.MvpView mvpView) {
        this.attachView(mvpView);
    }

    //密码登录
    @Override
    public void loginPassword(String phone, String password, boolean isDead) {
        // With no attached view there is nowhere to report validation errors, so the call returns
        // without doing anything.
        if (mvpView == null) {
            return;
        }
        // isDead must be true before anything else is checked; when it is false, the user is only
        // asked to tick the agreement.
        if (!isDead) {
            mvpView.showToast("请勾选协议");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            mvpView.showToast("请输入手机号");
            return;
        }
        // Only the length is checked: any 11-character string such as "12345678901" passes, while
        // a 10-character number is rejected here.
        if (phone.length() != 11) {
            mvpView.showToast("请输入正确手机号");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            mvpView.showToast("请输入密码");
            return;
        }

        // Passwords longer than 20 characters stop here; a 21-character password gets the length
        // message and no request is sent.
        if (TextUtils.isEmpty(phone) || password.length() > 20) {
            mvpView.showToast("密码不能为空且长度需在20个字符以内");
            return;
        }
        mvpView.showLoading();
        SPUtils spUtils = SPUtils.getInstance("");

        // The device id starts as the value a previous reply saved under "login_user_", and is
        // replaced by the OAID whenever DeviceIdUtil returns a non-empty one.
        String deviceId = spUtils.getString("login_user_");
        if (!TextUtils.isEmpty(DeviceIdUtil.getAndroidOAID(AppApplication.getInstances()))) {
            deviceId = DeviceIdUtil.getAndroidOAID(AppApplication.getInstances());
        }
        LoggerUtil.i("LoginPresenter", "deviceId == " + deviceId);

        // appStores is shared by every request method, and IMLogin points it at the IM client, so
        // each request resets it to the client it needs before sending.
        resetAppStores(AppClient.getAppRetrofit());
        // deviceId is reassigned above, so it is copied into a final local that the anonymous
        // callback can capture.
        String finalDeviceId = deviceId;
        addSubscription(appStores.loginPassword(finalDeviceId,
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        phone),
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        password)), new ApiCallback<BaseModel<AuthInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<AuthInfo> model) {

                SPUtils spUtils = SPUtils.getInstance("");
                // The device id is saved on every reply that reaches onSuccess, including replies
                // with a status other than 1.
                spUtils.put("login_user_", finalDeviceId);
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    // Password login records login state 1, while WeChat login records 3.
                    LoginRecordState.INSTANCE.setLoginStates(1);
                    mvpView.onLoginPasswordSuccess(model.getData());
                } else {
                    // Non-1 statuses reuse onFailure, so server rejections and transport errors
                    // end the same way: loading hidden and a toast shown.
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sends the caller-built body unchanged; unlike loginPassword, it does no validation and no
     * null check on the view.
     */
    @Override
    public void WXLogin(RequestBody body) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.WXLogin(body), new ApiCallback<BaseModel<AuthInfo>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<AuthInfo> model) {

                if (model.getStatus() == 1) {
                    mvpView.hide();
                    LoginRecordState.INSTANCE.setLoginStates(3);
                    mvpView.onWXLoginSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * The AuthInfo is stored before the request because the id and phone parts are read back from
     * SerializableSpTools, so the put must come before those reads.
     */
    @Override
    public void IMLogin(AuthInfo body) {
        SerializableSpTools.setIsLogin(true);
        SerializableSpTools.putAuthInfo(body);

        mvpView.showLoading();
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.IMLogin(RequestBody.create(
                MediaType.parse("multipart/form-data"),
                SerializableSpTools.getAuthInfo().getId()),
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        SerializableSpTools.getAuthInfo().getPhone())

        ), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Loading is hidden before the status check, so both branches leave it hidden.
                mvpView.hide();
                if (model.getStatus() == 1) {
                    mvpView.onIMLoginSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void isExitLogin(boolean isExitLogin) {
        if (isExitLogin) {
            TIMPushHelper.INSTANCE.removePushListener();
            TIMPushHelper.INSTANCE.unRegisterTimPush();
            // Push handling is removed before the SDK logout. The token, the auto-login flag and
            // the conversations are cleared only when logout succeeds; on error they stay as they
            // were. Passing false does nothing.
            TUIKit.logout(new IUIKitCallBack() {

                @Override
                public void onSuccess(Object data) {
                    EventBus.getDefault().post(new SetGroupNumEvent(2, 0));
                    UserInfo.getInstance().setToken("");
                    UserInfo.getInstance().setAutoLogin(false);
                    ConversationManagerKit.getInstance().destroyConversation();

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    mvpView.showToast(BaseApplication.getInstances().getString(R.string.fail_logout));
                }
            });
        }

    }

    @Override
    public void loginIm(String userId, String userSig) {

        // An empty or null signature is only written to the crash log as a custom entry; the IM
        // login is still attempted with it.
        if (userSig == null || userSig.length() == 0) {
            UMCrash.generateCustomLog("login error userId:" + userId,"UmengException");
        }
        IMMessageManager.getInstances().loginIm(userId, userSig, new ImCallBack() {


            @Override
            public void onFail(int code, String msg) {
                if (mvpView != null) {
                    mvpView.showToast(msg);
                }
            }

            // On success the IM profile is synced, auto login is turned on, userId and userSig are
            // saved through IMLoginHelper and the login flag is set, all before the view gets
            // onLoginImSuc.
            @Override
            public void onSuccess() {
                if (mvpView != null) {
                    mvpView.showToast("登录成功");
                }
                IMMessageManager.getInstances().synIMInfo();
                UserInfo.getInstance().setAutoLogin(true);
                IMLoginHelper.getInstance().saveIMLoginInfo(userId, userSig);

                SerializableSpTools.setIsLogin(true);
                if (mvpView != null) {
                    mvpView.onLoginImSuc();
                }
            }
        });
    }

    @Override
    public void wxEmpowerLogin(Activity activity) {
        GrantLoginManager.getInstance().weiXinLogin(activity);

        // The listener is registered right after authorization is started, and every callback
        // checks mvpView for null before using it.
        GrantLoginManager.getInstance().setGrantLogin(new GrantLoginManager.GrantLogin() {
            @Override
            public void onStart() {
                if (mvpView != null) {
                    mvpView.showToast("开始授权");
                }

            }

            @Override
            public void onComplete(Map<String, String> data, int from) {

                String openId = data.get("openid");
                String image = data.get("profile_image_url");
                String username = data.get("name");

                // Only openid is required. For example, {openid=abc} with no name or image gives
                // WxLoginBean("abc", "", ""), while a missing or empty openid shows the
                // authorization-failed toast.
                if (!TextUtils.isEmpty(openId) && mvpView != null) {
                    mvpView.onWxEmpowerLogin(
                            new WxLoginBean(openId,
                                    TextUtils.isEmpty(username) ? "" : username,
                                    TextUtils.isEmpty(image) ? "" : image));
                } else {
                    if (mvpView != null) {
                        mvpView.showToast("授权失败");
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (mvpView != null) {
                    mvpView.showToast("授权失败");
                    // The error text is logged only while a view is attached.
                    LoggerUtil.i("wx_login", TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
                }
            }

            @Override
            public void onCancel(String msg) {
                if (mvpView != null) {
                    mvpView.showToast(msg);
                }
            }
        });
    }


    @Override
    public void upsertAccounts(Activity activity) {
    }
}

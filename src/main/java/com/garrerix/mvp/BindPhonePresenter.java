/*
 * Drives the phone-binding and login flow: each action validates its input where needed, builds a
 * request map through HttpUtils, calls resetAppStores with a client, then subscribes a callback
 * that forwards the reply to the view. For the calls that handle replies, a response counts as
 * successful only when its status is 1, and for some calls only when its data is also non-null.
 * Any other status is rerouted into the same callback's onFailure, so both paths show the server
 * message. After a successful phone bind, the installed channel decides which vendor report
 * endpoint receives a registration record, sent without waiting for a reply.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.google.gson.Gson;
import com.garrerix.app.AppApplication;
import com.garrerix.iresource.R;
import com.garrerix.utils.DeviceIdUtil;
import com.garrerix.utils.IMMessageManager;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.CusChannel;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindPhonePresenter extends BasePresenter<BindPhoneCovenant.MvpView, BindPhoneCovenant.MvpStores> implements BindPhoneCovenant.Presenter {

    public BindPhonePresenter(BindPhoneCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void IMLogin(AuthInfo authInfo) {
        // The login flag and auth info are saved before the request, so nothing here clears them
        // if the IM login then fails. The request reads id and phone back from storage, not from
        // the authInfo argument.
        SerializableSpTools.setIsLogin(true);
        SerializableSpTools.putAuthInfo(authInfo);

        this.mvpView.showLoading();
        // This call resets with the IM client, whereas every other request here resets with
        // AppClient.getAppRetrofit().
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.IMLogin(RequestBody.create(MediaType.parse("multipart/form-data"), SerializableSpTools.getAuthInfo().getId()),
                RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(SerializableSpTools.getAuthInfo().getPhone()))), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                mvpView.hide();
                if (model.getStatus() == 1) {
                    mvpView.onIMLoginSuccess(model);
                } else {
                    // A non-1 status is funneled into onFailure, which also hides the loading
                    // indicator opened above.
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.hide();
                mvpView.showFailToast(message);
            }
        });
    }

    @Override
    public void getAreas() {
        Map<String, RequestBody> createRequestBody = HttpUtils.getAreas("1");
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getAreas(createRequestBody), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model != null && model.getStatus() == 1 && model.getData() != null) {
                    // The data payload is turned back into a JSON string with Gson and handed to
                    // the view as text.
                    String areas = new Gson().toJson(model.getData());
                    mvpView.onGetAreasSuccess(areas);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // An empty or null message falls back to a fixed retry prompt.
                ToastUtils.showShort(TextUtils.isEmpty(message) ? "请重试" : message);
            }
        });
    }

    @Override
    public void login(String wxSign) {
        if (mvpView != null) {
            // This toast is shown before the request is sent, so it appears even if the login
            // later fails.
            mvpView.showToast("提交成功");
        }
        Map<String, RequestBody> createRequestBody = HttpUtils.wxLogin(wxSign);
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.login(createRequestBody), new ApiCallback<BaseModel<AuthInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<AuthInfo> model) {
                // Success needs both status 1 and a non-null AuthInfo; otherwise the server
                // message goes to onFailure.
                if (model.getStatus() == 1 && model.getData() != null) {
                    mvpView.onLoginSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showFailToast(message);
            }
        });
    }

    @Override
    public void loginIm(String userId, String userSig) {
        // Goes through IMMessageManager rather than appStores, so no loading indicator or client
        // reset is involved.
        IMMessageManager.getInstances().loginIm(userId, userSig, new ImCallBack() {
            @Override
            public void onSuccess() {
                // The view receives the same userId and userSig that started the login.
                mvpView.onLoginImSuc(userId, userSig);
            }

            @Override
            public void onFail(int i, String s) {
                if(mvpView!=null){
                    mvpView.showToast(s);
                }
            }
        });
    }

    @Override
    public void reportVIVOLog(RequestBody requestBody) {
        // The three report methods ignore both the reply and any failure, so their outcome never
        // reaches the view.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.reportVIVOLog(requestBody), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void reportOPPOLog(RequestBody requestBody) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.reportOPPOLog(requestBody), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void reportXiaoMiLog(RequestBody requestBody) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.reportXIAOMILog(requestBody), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void wxCode(String phone) {
        // The phone must be non-empty and exactly 11 characters long; a 10-digit entry such as
        // 1380013800 is rejected locally and no SMS request is made.
        if (TextUtils.isEmpty(phone)) {
            if (mvpView != null) {
                mvpView.showToast("请输入手机号");
            }
            return;
        } else if (phone.length() != 11) {
            if (mvpView != null) {
                mvpView.showToast("请输入正确手机号");
            }
            return;
        }
        Map<String, RequestBody> createRequestBody = HttpUtils.wxCode(phone);
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.wxCode(createRequestBody), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    // Loading is hidden here on success and in onFailure on any other status, so
                    // it is closed on both paths.
                    mvpView.hide();
                    mvpView.onWxCodeSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.hide();
                mvpView.showFailToast(message);
            }
        });
    }

    @Override
    public void wxPhone(String phone, String code, String name, String sex, String
            birthday, String profession, String company, String key, String oauthType, String address) {
        // Checks run in the order phone, code, code length, address, and only the first one that
        // fails is reported; a 5-character code such as 12345 fails the length check.
        if (TextUtils.isEmpty(phone)) {
            if (mvpView != null) {
                mvpView.showToast(BaseApplication.getInstances().getString(R.string.remind_new_phone));
            }
            return;
        } else if (TextUtils.isEmpty(code)) {
            if (mvpView != null) {
                mvpView.showToast("请输入验证码");
            }
            return;
        } else if (code.length() < 6) {
            mvpView.showToast("验证码错误，请输入正确的验证码");
            return;
        } else if (TextUtils.isEmpty(address)) {
            if (mvpView != null) {
                mvpView.showToast("请选择所在地");
            }
            return;
        }
        Map<String, RequestBody> createRequestBody = HttpUtils.wxPhone(phone, code, name, sex, birthday, profession, company, key, oauthType, address);
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.wxPhone(createRequestBody), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                mvpView.hide();
                if (model.getStatus() == 1 && model.getData() != null) {
                    // Registration reports are sent only after a successful bind and are chosen by
                    // channel name. The zijie channel, and any name matching none of the listed
                    // channels, sends nothing.
                    String mName = AppApplication.getChannelName(AppApplication.getInstances());
                    //上报数据给后台
                    if (CusChannel.zijie.name().equals(mName)) {

                    } else if (CusChannel.vivo.name().equals(mName)) {
                        // vivo reports prefer the OAID; if it is empty the IMEI is used instead,
                        // and the type label switches from OAID to IMEI to match.
                        String oaid = DeviceIdUtil.getAndroidOAID(mvpView.getMContext());
                        String type = "OAID";
                        if (TextUtils.isEmpty(oaid)) {
                            type = "IMEI";
                            oaid = DeviceIdUtil.getAndroidIMEI(mvpView.getMContext());
                        }

                        RequestBody requestBody = PartMapHttpUtils.reportVIVO("REGISTER", type, oaid);
                        reportVIVOLog(requestBody);
                    } else if (CusChannel.oppo.name().equals(mName)) {
                        String oaid = DeviceIdUtil.getAndroidFlag(AppApplication.getInstances());
                        // The flag is split on hyphens and its pieces are used only when there are
                        // exactly two: abc-def gives abc and def, while abc or a-b-c sends two
                        // empty strings.
                        String[] oppoArr = oaid.split("-");
                        RequestBody requestBody = PartMapHttpUtils.reportOPPO(oppoArr.length == 2 ? oppoArr[0] : "", oppoArr.length == 2 ? oppoArr[1] : "", "2");
                        reportOPPOLog(requestBody);
                    } else if (CusChannel.xiaomi.name().equals(mName)) {
                        String oaid = DeviceIdUtil.getAndroidXiaoMiFlag(AppApplication.getInstances());
                        // Same two-piece split as the oppo branch, applied to the Xiaomi flag.
                        String[] oppoArr = oaid.split("-");
                        RequestBody requestBody = PartMapHttpUtils.reportXiaoMi(oppoArr.length == 2 ? oppoArr[0] : "", oppoArr.length == 2 ? oppoArr[1] : "", "2");
                        reportXiaoMiLog(requestBody);
                    }
                    // The view is notified right after the report call is issued, without waiting
                    // for its reply.
                    mvpView.onWxPhoneSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showFailToast(message);
            }
        });
    }
}

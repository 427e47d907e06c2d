/*
 * Drives registration and login for one view. Before using appStores, each network method selects
 * its client with resetAppStores, so the call goes to the right base URL whichever method ran
 * last. A reply with status 1 goes to the view's success callback, and any other reply goes
 * through the same onFailure as a transport error. The IM path runs loginIm, then updateUserName,
 * then the view's onUpdateName. A successful code registration may first send one channel-specific
 * report.
 */
package com.garrerix.mvp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.garrerix.MainActivity;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.SetPasswordEntity;
import com.garrerix.entity.UserInfo;
import com.garrerix.im.helper.TIMPushHelper;
import com.garrerix.utils.DeviceIdUtil;
import com.garrerix.utils.IMMessageManager;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.CusChannel;
import com.belratro.common.entity.RegisterEntity;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.guide.util.LogUtil;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterPresenter extends BasePresenter<RegisterCovenant.MvpView, RegisterCovenant.MvpStores> implements RegisterCovenant.Presenter {

    public RegisterPresenter(RegisterCovenant.MvpView view) {
        attachView(view);
    }

    /**
     * Second step of the IM chain, run after the SDK login succeeds. It sets the nickname, starts
     * an IM info sync, then hands the original userId and userSig to the view. A failure only
     * toasts, so onUpdateName is not reached.
     */
    private void updateUserName(final String name, final String userId, final String userSig) {
        IMMessageManager.getInstances().updateUserName(name, new ImCallBack() {
            @Override
            public void onFail(int code, String msg) {
                if (mvpView != null) {
                    mvpView.showToast(msg);
                }
            }

            @Override
            public void onSuccess() {
                LogUtil.e("修改昵称成功");
                IMMessageManager.getInstances().synIMInfo();
                mvpView.onUpdateName(userId, userSig);
            }
        });
    }


    @Override
    public void IMLogin(RequestBody userId, RequestBody userPhone) {
        // Uses the IM HTTP client, so the IM login path resolves against that client's base URL.
        mvpView.showLoading();
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.IMLogin(userId, userPhone), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // A non-1 status is turned into a failure, so the loading state is hidden on both
                // paths.
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onIMLoginSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void appidLogin(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        String oaid = DeviceIdUtil.getAndroidOAID(AppApplication.getInstances());
        // The device header carries the OAID. On success only the AuthInfo payload reaches the
        // view, not the wrapper.
        addSubscription(appStores.appidLogin(oaid, map), new ApiCallback<BaseModel<AuthInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<AuthInfo> model) {
                if (model != null && model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onAppidLoginSuccess(model.getData());
                } else {
                    // This failure carries the reply's code rather than its status.
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });
    }

    @Override
    public void changePassword(RegisterEntity registerEntity) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        if (!TextUtils.isEmpty(registerEntity.getAppid())) {
            Map<String, RequestBody> map = HttpUtils.setPassword(registerEntity.getPhone(), registerEntity.getAppid(), registerEntity.getName(),
                    registerEntity.getNew_password(), registerEntity.getProvince_id(), registerEntity.getCity_id(), registerEntity.getDistrict_id());
            addSubscription(appStores.setPassWord(map), new ApiCallback<BaseModel<Object>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<Object> model) {
                    if (model.getStatus() == 1) {
                        mvpView.hide();
                        // The server reply is not forwarded; the view receives a new empty
                        // BaseModel.
                        mvpView.onChangePasswordSuccess(new BaseModel<>(), false);
                    } else {
                        onFailure(model.getCode(), String.valueOf(model.getMsg()));
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    mvpView.hide();
                    mvpView.showFailToast(msg);
                }
            });
            return;
        } else {
            // Same fields as above, but the map is built by setRegisterPassword for an account
            // with no appid yet.
            Map<String, RequestBody> map = HttpUtils.setRegisterPassword(registerEntity.getPhone(), registerEntity.getAppid(), registerEntity.getName(),
                    registerEntity.getNew_password(), registerEntity.getProvince_id(), registerEntity.getCity_id(), registerEntity.getDistrict_id());
            addSubscription(appStores.changePassword(map), new ApiCallback<BaseModel<SetPasswordEntity>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<SetPasswordEntity> model) {
                    if (model.getStatus() == 1) {
                        mvpView.hide();
                        mvpView.onChangePasswordSuccess(model, true);
                    } else {
                        onFailure(model.getCode(), String.valueOf(model.getMsg()));
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    mvpView.hide();
                    mvpView.showFailToast(msg);
                }
            });
        }

    }

    @Override
    public void checkRegister(RequestBody phone, String user) {
        resetAppStores(AppClient.getAppRetrofit());
        // The type part is always the fixed checkregister value. No loading indicator is shown
        // here, so both outcomes leave loading untouched and a failure only toasts.
        addSubscription(appStores.checkRegister(phone, RequestBody.create(MediaType.parse("multipart/form-data"), "checkregister")), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.onCheckRegisterSuccess(model, user);
                } else {
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFailToast(msg);
            }
        });
    }

    @Override
    public void loginIm(final String name, final String userId, final String userSig) {
        IMMessageManager.getInstances().loginIm(userId, userSig, new ImCallBack() {
            @Override
            public void onFail(int code, String msg) {
                if (mvpView != null) {
                    // The text carries just the code and message: code 3 with message x shows ",
                    // errCode = 3, errInfo = x".
                    mvpView.showToast(", errCode = " + code + ", errInfo = " + msg);
                }

            }

            @Override
            public void onSuccess() {
                updateUserName(name, userId, userSig);
            }
        });
    }

    @Override
    public void registerCode(RequestBody phone, RequestBody code, RequestBody app_register_source, RegisterEntity registerEntity) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.registerCode(phone, code, app_register_source), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    String channel = AppApplication.getChannelName(AppApplication.getInstances());
                    // The zijie channel sends no report. Each other channel matches at most one
                    // branch, and a channel not listed sends nothing.
                    if (!CusChannel.zijie.name().equals(channel)) {
                        if (CusChannel.vivo.name().equals(channel)) {
                            String oaid = DeviceIdUtil.getAndroidOAID(mvpView.getMContext());
                            int type;
                            // The OAID is preferred. When it is empty, the IMEI is sent and the id
                            // type becomes IMEI (type 1), otherwise OAID (type 0).
                            if (TextUtils.isEmpty(oaid)) {
                                type = 1;
                                oaid = DeviceIdUtil.getAndroidIMEI(mvpView.getMContext());
                            } else {
                                type = 0;
                            }
                            RequestBody requestBody = PartMapHttpUtils.reportVIVO("REGISTER", type == 0 ? "OAID" : "IMEI", oaid);
                            reportVIVOLog(requestBody);
                        } else if (CusChannel.oppo.name().equals(channel)) {
                            // The flag must split on "-" into exactly two parts: "a-b" sends a and
                            // b, while "a" or "a-b-c" sends empty strings for both.
                            String[] id = DeviceIdUtil.getAndroidFlag(AppApplication.getInstances()).split("-");
                            RequestBody requestBody = PartMapHttpUtils.reportOPPO(id.length == 2 ? id[0] : "", id.length == 2 ? id[1] : "","2");
                            reportOPPOLog(requestBody);
                        } else if (CusChannel.xiaomi.name().equals(channel)) {
                            // Same two-part split rule, applied to the flag used by
                            // reportXiaoMiLog.
                            String[] flag = DeviceIdUtil.getAndroidXiaoMiFlag(AppApplication.getInstances()).split("-");
                            RequestBody requestBody = PartMapHttpUtils.reportXiaoMi(flag.length == 2 ? flag[0] : "", flag.length == 2 ? flag[1] : "","2");
                            reportXiaoMiLog(requestBody);
                        }
                    }
                    mvpView.hide();
                    mvpView.onRegisterCodeSuccess(model, registerEntity);
                } else {
                    // As in appidLogin, the failure carries the reply's code, not its status.
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mvpView.hide();
                mvpView.showFailToast(errorMessage);
            }
        });
    }

    @Override
    public void reportOPPOLog(RequestBody requestBody) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.reportOPPOLog(requestBody), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {

            }
        });
    }

    @Override
    public void reportVIVOLog(RequestBody requestBody) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.reportVIVOLog(requestBody), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {

            }
        });
    }

    @Override
    public void reportXiaoMiLog(RequestBody requestBody) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.reportXIAOMILog(requestBody), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {

            }
        });
    }

    @Override
    public void startLogin() {
        TIMPushHelper pushHelper = TIMPushHelper.INSTANCE;
        pushHelper.removePushListener();//取消im监听
        pushHelper.unRegisterTimPush();//取消消息推送的注册监听
        UserInfo.getInstance().setToken("");//清空token
        UserInfo.getInstance().setAutoLogin(false);
        ConversationManagerKit.getInstance().destroyConversation();//解绑会话监听
        // MainActivity is skipped here. The CLEAR_TASK flag on the login intent removes the task
        // it belongs to when the login screen starts.
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
                // Passing 0, 0 removes the close animation, so the screens disappear at once.
                activity.overridePendingTransition(0, 0);
            }
        }
        SerializableSpTools.setIsNoLonger(false);
        SerializableSpTools.clearAuthInfo();
        SerializableSpTools.setIsLogin(false);
        IMLoginHelper.getInstance().clearIMLoginInfo();
        // The target is resolved by action plus category rather than by class, so it reaches
        // whichever activity declares both.
        Intent intent = new Intent("com.garrerix.action.LOGIN");
        intent.addCategory("com.garrerix.category.AUTH_FAILURE");
        // CLEAR_TASK must be paired with NEW_TASK. Together they start login in an emptied task,
        // so back cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtils.startActivity(intent);
    }
}

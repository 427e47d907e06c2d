/*
 * Runs the registration flow. On start, the "state" extra chooses whether the phone-entry fragment
 * or the set-password fragment goes into fl_layout. The fragments post RegisterUpdateUIEvent, and
 * this activity passes each event on to the presenter. The presenter callbacks then carry the flow
 * forward: phone checked opens RegisterCodeActivity, code verified shows the password screen, and
 * password set starts appid login, then the IM signature request, then IM login. The last
 * navigation happens in onIMLoginSuccess or onUpdateName. mData, mIsMain and mIsPasswordUI are
 * shared by these callbacks and onBackPressed, and they change both back handling and where the
 * user lands.
 */
package com.garrerix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.entity.SetPasswordEntity;
import com.garrerix.entity.UserInfo;
import com.garrerix.event.RegisterUpdateUIEvent;
import com.garrerix.im.helper.TIMPushHelper;
import com.garrerix.mvp.RegisterCovenant;
import com.garrerix.mvp.RegisterPresenter;
import com.garrerix.ui.fragment.user.RegisterCodeActivity;
import com.garrerix.ui.fragment.user.RegisterCodePhoneFragment;
import com.garrerix.ui.fragment.user.RegisterSetPasswordFragment;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.RegisterEntity;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.FragmentManagerUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.TitleBarUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterCovenant.MvpView {

    /**
     * A value of 3 opens straight on the password screen, and any other value, including 0 when
     * there are no extras, shows phone entry. onBackPressed also reads it to close
     * RegisterCodeActivity.
     */
    private int mState;
    /**
     * Appid handed to the password fragment when the activity opens directly in state 3.
     */
    private String mAppid;
    /**
     * Registration data. It is replaced by each state-3 event and read later for the user's name
     * when updating auth info and logging into IM.
     */
    private RegisterEntity mData;
    /**
     * True when opened from the main area. In that mode back on the phone step does nothing, back
     * on the password step logs out, and after login every user goes to MainActivity.
     */
    private boolean mIsMain;
    FrameLayout fl_layout;
    @Override
    public void beforeSetView() {
        // Extras are read before the layout so initView can choose the first screen. Without
        // extras each field keeps its default: state 0, null appid and data, mIsMain false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mState = bundle.getInt("state");
            mAppid = bundle.getString("appid");
            mData = (RegisterEntity) bundle.getSerializable("data");
            mIsMain = bundle.getBoolean("isMain");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // ivLogo and tvLoginRemark must be bound before either screen method runs, because both
        // call showLogoInfo.
        fl_layout = findViewById(R.id.fl_layout);
        ivLogo = findViewById(R.id.ivLogo);
        tvLoginRemark = findViewById(R.id.tvLoginRemark);
        if (mState == 3) {
            registerPasswordUI(mAppid, mData);
        } else {
            registerPhoneCodeUI();
        }
    }

    @Override
    public boolean isActivityExitAppTips() {
        return super.isActivityExitAppTips();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void setTitleBar() {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorTransparent));
        TitleBarUtils.titleRightSetting(titleBar, "", mIsPasswordUI, ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC), new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Back handling runs first, and in main mode on the password screen it clears the
                // session; LoginActivity is opened afterwards.
                onBackPressed();
                startActivity(LoginActivity.class);
            }
        });
    }

    /** 密码界面返回 */
    private void onPasswordUiBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onAppidLoginSuccess(AuthInfo mAuthInfo) {
        // Auth info is stored before the IM request is built, because both request parts (id and
        // phone) are read back from the stored auth info.
        SerializableSpTools.setIsLogin(true);
        SerializableSpTools.putAuthInfo(mAuthInfo);
        mvpPresenter.IMLogin(RequestBody.create(MediaType.parse("multipart/form-data"), SerializableSpTools.getAuthInfo().getId()),
                RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(SerializableSpTools.getAuthInfo().getPhone())));
    }

    /** 处理注册界面事件 */
    @Subscribe
    public void updateUI(RegisterUpdateUIEvent event) {
        // State 1 is a submitted phone: the phone is also passed on its own so
        // onCheckRegisterSuccess can open the code screen with it. State 3 is the password form,
        // kept in mData for later callbacks. Other states are ignored.
        if (event.getState() == 1) {
            mvpPresenter.checkRegister(RequestBody.create(MediaType.parse("multipart/form-data"), event.getData().getPhone()), event.getData().getPhone());
        } else if (event.getState() == 3) {
            mData = event.getData();
            mvpPresenter.changePassword(mData);
        }
    }

    /** 密码界面 */
    private void registerPasswordUI(String appid, RegisterEntity data) {
        // Set first so that onBackPressed in main mode goes on to the logout path instead of
        // returning.
        mIsPasswordUI = true;
        titleBar.o(new ViewClickDispatcher(this, 6));
        titleBar.r("");
        titleBar.p(null);
        // The logo and remark are hidden on the password step and shown on the phone step.
        showLogoInfo(false);
        FragmentManagerUtils.replace(R.id.fl_layout, getSupportFragmentManager(), RegisterSetPasswordFragment.getInstance(appid, data, mIsMain));
    }

    /** 手机界面 */
    private void registerPhoneCodeUI() {
        showLogoInfo(true);
        FragmentManagerUtils.replace(R.id.fl_layout, getSupportFragmentManager(), RegisterCodePhoneFragment.getInstance());
    }

    /** 验证码界面 */
    private void registerCodeUI(String data) {
        // In main mode onBackPressed returns early unless the password screen is shown, so in that
        // case this activity stays under the code screen.
        onBackPressed();
        startActivity(RegisterCodeActivity.class, new BundleBuilder().putString("phoneData", data).putBoolean("isMain", mIsMain).create());
    }

    /** 显示隐藏头部信息 */
    private void showLogoInfo(boolean showLogoInfo) {
        ivLogo.setVisibility(showLogoInfo ? View.VISIBLE : View.GONE);
        tvLoginRemark.setVisibility(showLogoInfo ? View.VISIBLE : View.GONE);
    }
    private TextView tvLoginRemark;
    /** 改变密码成功后，注册则登录，否则返回主页 */
    @Override
    public void onChangePasswordSuccess(BaseModel<SetPasswordEntity> objectBaseModel, boolean isRegister) {
        // Updates the cached profile with the new name and password_status 1. This is skipped when
        // no state-3 event has set mData.
        if (mData != null) {
            AuthInfo authInfo = SerializableSpTools.getAuthInfo();
            authInfo.setName(mData.getName());
            authInfo.setPassword_status(1);
            SerializableSpTools.putAuthInfo(authInfo);
        }
        if (isRegister) {
            showToast("设置密码成功");
            // Registration path: logs in with the appid returned by the password call, and
            // onAppidLoginSuccess continues the chain.
            Map<String, RequestBody> currencyUserRequestBody = HttpUtils.getCurrencyUserRequestBody(objectBaseModel.getData().getAppid());
            mvpPresenter.appidLogin(currencyUserRequestBody);
        } else {
            // Non-registration path: every activity except MainActivity is finished with no
            // transition, then MainActivity is brought forward.
            for (Activity mActivity : ActivityUtils.getActivityList()) {
                if (!(mActivity instanceof MainActivity)) {
                    // 关闭除MainActivity之外的所有activity
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                }
            }
            startActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When opened directly on the password step (state 3), RegisterCodeActivity may still be
        // open below, so it is closed too.
        if (!mIsMain) {
            if (mState == 3) ActivityUtils.finishActivity(RegisterCodeActivity.class);
            super.onBackPressed();
        } else {
            // Main mode ignores back on the phone step. On the password step it does a full
            // logout: push, token, auto-login, conversations, other activities, stored auth and IM
            // login info are all cleared before the login screen is launched.
            if (!mIsPasswordUI) {
                return;
            }
            TIMPushHelper.INSTANCE.removePushListener();
            TIMPushHelper.INSTANCE.unRegisterTimPush();
            UserInfo.getInstance().setToken("");
            UserInfo.getInstance().setAutoLogin(false);
            ConversationManagerKit.getInstance().destroyConversation();
            for (Activity mActivity : ActivityUtils.getActivityList()) {
                if (!(mActivity instanceof MainActivity)) {
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                }
            }
            SerializableSpTools.setIsNoLonger(false);
            SerializableSpTools.clearAuthInfo();
            SerializableSpTools.setIsLogin(false);
            IMLoginHelper.getInstance().clearIMLoginInfo();
            // The login screen is resolved by action and category. NEW_TASK with CLEAR_TASK
            // removes the existing task, so the user cannot go back into it.
            Intent Loadboard = new Intent("com.garrerix.action.LOGIN");
            Loadboard.addCategory("com.garrerix.category.AUTH_FAILURE");//设置intent-filter中的category属性值
            Loadboard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActivityUtils.startActivity(Loadboard);
            super.onBackPressed();
        }
    }


    @Override
    public void onCheckRegisterSuccess(BaseModel<Object> baseModel, String phone) {
        // The check succeeded and the code was sent, so the flow moves to code entry with the same
        // phone.
        showToast(getString(com.garrerix.iresource.R.string.send_code_success));
        registerCodeUI(phone);
    }

    @Override
    public void onRegisterCodeSuccess(BaseModel<Object> baseModel, RegisterEntity data) {
        showToast("验证成功");
        // The model's data is used as the appid, in string form, for the password screen.
        registerPasswordUI(String.valueOf(baseModel.getData()), data);
    }

    @Override
    public void onIMLoginSuccess(BaseModel<Object> baseModel) {
        // The returned data is the IM signature; null or only whitespace counts as failure.
        if (baseModel.getData() == null || String.valueOf(baseModel.getData()).trim().length() == 0) {
            showToast("登录失败");
            return;
        }
        // If IM is not logged in yet, credentials are saved and the presenter logs in with mData's
        // name. The IM id is fw_id when it is non-empty, otherwise id: fw_id "" and id "42" gives
        // "42".
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            IMLoginHelper.getInstance().saveIMLoginInfo(TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id()) ? SerializableSpTools.getAuthInfo().getId() :
                            SerializableSpTools.getAuthInfo().getFw_id(),
                    String.valueOf(baseModel.getData()));
            SerializableSpTools.setIsLogin(true);
            mvpPresenter.loginIm(mData.getName(),TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id()) ? SerializableSpTools.getAuthInfo().getId() :
                    SerializableSpTools.getAuthInfo().getFw_id(), String.valueOf(baseModel.getData()));
        } else {
            // IM is already logged in, so navigation happens right away instead of waiting for
            // another callback.
            UserInfo.getInstance().setAutoLogin(true);
            for (Activity mActivity : ActivityUtils.getActivityList()) {
                if (!(mActivity instanceof MainActivity)) {
                    // 关闭除MainActivity之外的所有activity
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                }
            }
            IMLoginHelper.getInstance().saveIMLoginInfo(TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id()) ? SerializableSpTools.getAuthInfo().getId() :
                            SerializableSpTools.getAuthInfo().getFw_id(),
                    String.valueOf(baseModel.getData()));
            // Outside main mode, a user with user_class 0 and role 1 goes to
            // AttestationListActivity with isMain true; everyone else goes to MainActivity.
            if (!mIsMain) {
                // 按用户类别与角色决定跳转页面
                if (SerializableSpTools.getAuthInfo() != null && SerializableSpTools.getAuthInfo().getUser_class() == 0 && SerializableSpTools.getAuthInfo().getRole() == 1) {
                    startActivity(AttestationListActivity.class, new BundleBuilder().putBoolean("isMain", true).create());
                } else {
                    startActivity(MainActivity.class);
                }
            } else {
                startActivity(MainActivity.class);
            }
            finish();
        }
    }

    @Override
    public void onUpdateName(String mImId, String mImUSig) {
        // Outside main mode this repeats the navigation above, but it saves the given IM id and
        // signature and also passes isRegister true. Main mode goes straight to MainActivity
        // without closing other activities or saving IM info.
        if (!mIsMain) {
            UserInfo.getInstance().setAutoLogin(true);
            for (Activity mActivity : ActivityUtils.getActivityList()) {
                if (!(mActivity instanceof MainActivity)) {
                    // 关闭除MainActivity之外的所有activity
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                }
            }
            IMLoginHelper.getInstance().saveIMLoginInfo(mImId, mImUSig);
            if (SerializableSpTools.getAuthInfo() != null && SerializableSpTools.getAuthInfo().getUser_class() == 0 && SerializableSpTools.getAuthInfo().getRole() == 1) {
                startActivity(AttestationListActivity.class, new BundleBuilder().putBoolean("isMain", true)
                        .putBoolean("isRegister", true).create());
            } else {
                startActivity(MainActivity.class);
            }
        } else {
            startActivity(MainActivity.class);
        }
        finish();
    }

    /**
     * It is only ever set to true, in registerPasswordUI.
     */
    private boolean mIsPasswordUI;// 是否处于输入密码界面
    private ImageView ivLogo;
    /**
     * A static entry point that lets code outside this class trigger the private password-screen
     * back handler.
     */
    public static void onBackButtonClick(RegisterActivity registerActivity, View view) {
        registerActivity.onPasswordUiBackClick(view);
    }

}

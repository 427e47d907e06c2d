/*
 * Runs account deletion through a phone verification code. The send button checks the phone field
 * and asks the presenter for a code; on success it shows a toast and starts a countdown on that
 * button. The commit button checks the phone, the code and the agreement toggle, then opens a
 * confirmation popup. Only the popup's onCommit sends the phone and code to the presenter. When
 * deletion succeeds, the screen unbinds push, logs out of the IM kit, wipes the stored login
 * state, closes every activity and opens the login screen in a new task.
 */
package com.garrerix.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.R;
import com.garrerix.entity.UserInfo;
import com.garrerix.im.helper.TIMPushHelper;
import com.garrerix.mvp.LogoutCovenant;
import com.garrerix.mvp.LogoutPresenter;
import com.garrerix.popup.LogoutPopup;
import com.garrerix.utils.CodeCountDownCustomTimer;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 注销账号
 */
public class LogoutActivity extends BaseMvpActivity<LogoutPresenter> implements LogoutCovenant.MvpView,View.OnClickListener {
    EditText et_phone,et_code;
    ImageView iv_contract;
    RadiusTextView rtv_send;
    /**
     * Stays null until the first code is sent successfully, and then the same timer is reused for
     * every later send.
     */
    private CodeCountDownCustomTimer mCountDownTimer;
    private LogoutPopup mLogoutPopup;
    /**
     * Starts false, so commit is refused until the agreement icon has been tapped an odd number of
     * times.
     */
    private boolean mIsContract=false;


    @Override
    public int getLayout() {
        return R.layout.activity_logout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_phone=findViewById(R.id.et_phone);
        et_code=findViewById(R.id.et_code);
        iv_contract=findViewById(R.id.iv_contract);

        rtv_send=findViewById(R.id.rtv_send);
        rtv_send.setOnClickListener(this);
        iv_contract.setOnClickListener(this);
        findViewById(R.id.rtv_commit).setOnClickListener(this);

        // onClick calls showPopupWindow on mLogoutPopup without a null check, so the popup must be
        // built here, before any commit click can arrive.
        initPopup();
    }

    private void initPopup(){
        mLogoutPopup = new LogoutPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLogoutPopup.setLogoutListener(new LogoutPopup.LogoutListener() {
            @Override
            public void onCommit() {
                // The fields are read when the user confirms in the popup, not when commit was
                // validated. Whatever the fields hold at that moment is what gets sent.
                Map<String, RequestBody> map = HttpUtils.logoutUser(et_phone.getText().toString(),et_code.getText().toString());
                mvpPresenter.logoutUser(map);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rtv_send) {
            if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                showToast("请输入手机号");
                return;
            }
            // The empty check runs first so a blank field gets its own message. The code is
            // requested only when CommonCalls.textLength(et_phone) equals 11.
            if (CommonCalls.textLength(et_phone) != 11) {
                showToast("请输入正确手机号");
                return;
            }

            final Map<String, RequestBody> map = HttpUtils.logoutCode(et_phone.getText().toString());
            mvpPresenter.logoutCode(map);
        }else if (v.getId() == R.id.iv_contract) {
            // Each tap flips the flag and swaps the icon to match, keeping the drawable and
            // mIsContract in step.
            if (mIsContract) {
                mIsContract=false;
                iv_contract.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.contract));
            }else {
                mIsContract=true;
                iv_contract.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.select_contract));
            }
        }else if (v.getId() == R.id.rtv_commit) {
            // The checks run in a fixed order and the first failure returns with its own toast.
            // For example, an 11-character phone with a 5-character code shows the code error and
            // never reaches the agreement check.
            if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                showToast("请输入手机号");
                return;
            }
            if (CommonCalls.textLength(et_phone) != 11) {
                showToast("请输入正确手机号");
                return;
            }
            if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                showToast("请输入验证码");
                return;
            }
            // A code for which CommonCalls.trimmedTextLength(et_code) is below 6 is rejected locally.
            if (CommonCalls.trimmedTextLength(et_code) < 6) {
                showToast("验证码错误，请输入正确的验证码");
                return;
            }
            if(!mIsContract){
                showToast("请选择同意条件");
                return;
            }
            // Passing every check only opens the confirmation popup. No deletion request is sent
            // until the user confirms there.
            mLogoutPopup.showPopupWindow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful code send, so a screen closed before that skips
        // the release.
        if (mCountDownTimer != null) {
            mCountDownTimer.release();
        }
    }

    @Override
    public void onLogoutCodeSuccess(BaseModel<Object> response) {
        showToast(getString(com.garrerix.iresource.R.string.send_code_success));
        if (mCountDownTimer == null) {
            // The timer is tied to rtv_send when it is created, and only the first successful send
            // creates it.
            mCountDownTimer = new CodeCountDownCustomTimer(rtv_send, 60000, 1000, 1);
        }
        rtv_send.getDelegate().i = ContextCompat.getColor(this,com.dalrivia.module.ibase.R.color.c_D8D8D8);
        rtv_send.getDelegate().P = ContextCompat.getColor(this,com.dalrivia.module.ibase.R.color.c_80000000);
        mCountDownTimer.start();
    }

    @Override
    public void onLogoutUserSuccess(BaseModel<Object> response) {
        //推送解除绑定
        TIMPushHelper timPushHelper = TIMPushHelper.INSTANCE;
        // Push is unbound before the IM logout starts, so this step happens whichever way the
        // logout callback ends.
        timPushHelper.removePushListener();
        timPushHelper.unRegisterTimPush();
        //IMKit账号登出
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The token is cleared and auto-login is turned off, so the app will not sign back
                // into the deleted account.
                UserInfo.getInstance().setToken("");
                UserInfo.getInstance().setAutoLogin(false);
                ConversationManagerKit.getInstance().destroyConversation();
                showToast("账号注销成功");
                // All activities are finished before the login intent is started. ActivityUtils is
                // used to start it rather than this activity's own startActivity.
                ActivityUtils.finishAllActivities();
                SerializableSpTools.setIsNoLonger(false);
                SerializableSpTools.clearAuthInfo();
                SerializableSpTools.setIsLogin(false);//是否登录
                IMLoginHelper.getInstance().clearIMLoginInfo();
                // The login screen is reached through an implicit intent by action and category,
                // so it resolves through an intent filter. NEW_TASK together with CLEAR_TASK makes
                // it the root of a fresh task with nothing to go back to.
                Intent intent = new Intent("com.garrerix.action.LOGIN");
                intent.addCategory("com.garrerix.category.AUTH_FAILURE");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityUtils.startActivity(intent);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The error path logs the code, then runs the same local cleanup and jump to
                // login as onSuccess, since the account is already deleted on the server.
                LoggerUtil.e("LogoutActivity","e"+errCode+errMsg);
                onSuccess(null);

            }
        });
    }

    @Override
    public void setTitleBar() {
        titleBar.y("注销账号");
    }

    @Override
    public LogoutPresenter createPresenter() {
        return new LogoutPresenter(this);
    }

}

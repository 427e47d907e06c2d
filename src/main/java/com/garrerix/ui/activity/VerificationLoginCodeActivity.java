/*
 * Signs a user in with an SMS verification code for a phone number passed in through the launching
 * intent. Once six digits are entered or confirmed, the presenter checks the code. On success the
 * auth info is stored and a second request fetches an IM credential; if the Tencent IM SDK is not
 * yet logged in, the presenter logs in with that credential and onLoginImSuc then routes the user
 * by profile state. The phone and code travel in mRegisterEntity and mCode between the input
 * listener, the click handler and these callbacks, while a 60-second countdown on tv_time governs
 * resending.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.entity.UserInfo;
import com.garrerix.event.SelectMainItemEvent;
import com.garrerix.event.WxLoginEvent;
import com.garrerix.mvp.LoginCodeCovenant;
import com.garrerix.mvp.LoginCodePresenter;
import com.garrerix.utils.CodeCountRegisterDownTimer;
import com.garrerix.utils.IMMessageManager;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.garrerix.widget.user.VerificationCodeInputView;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.Constants;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.RegisterEntity;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.TitleBarUtils;
import com.belratro.common.widget.TipsPopup;
import com.tencent.imsdk.v2.V2TIMManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * initView reads mRegisterEntity, which is filled only by beforeSetView from the intent's "data"
 * extra.
 */
public class VerificationLoginCodeActivity extends BaseMvpActivity<LoginCodePresenter> implements LoginCodeCovenant.MvpView, View.OnClickListener
{
    /**
     * Holds the phone from the previous screen; the typed code is written into it just before each
     * loginCode request.
     */
    private RegisterEntity mRegisterEntity;
    TextView tv_time;
    /**
     * Latest text of the code input, refreshed on every keystroke and on completion, and checked
     * by the confirm button.
     */
    private String mCode;
    TextView rtv_check;
    TextView tvPhone;
    /**
     * Created only if still null, in initView or after a resend succeeds, so later starts reuse
     * one instance.
     */
    private CodeCountRegisterDownTimer mCodeTimer; // 验证码60s倒计时器
    VerificationCodeInputView vciv_code;
    private TipsPopup tipsPopup;

    /**
     * Keeps the first three and last four characters, e.g. "13812345678" becomes "138****5678"; a
     * string shorter than 11 characters makes substring throw.
     */
    private String getAsteriskPhone(String phone) {
        return phone.substring(0, 3) +
                "****" +
                phone.substring(7, 11);
    }

    @Override
    public void beforeSetView() {
        // Without extras mRegisterEntity stays null.
        if (getIntent().getExtras() != null)
            mRegisterEntity = (RegisterEntity) getIntent().getExtras().getSerializable("data");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_verification_login_code;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        vciv_code = (VerificationCodeInputView) findViewById(R.id.vciv_code);
        tv_time = findViewById(R.id.tv_time);
        tvPhone = findViewById(R.id.tvPhone);
        rtv_check = findViewById(R.id.rtv_check);
        rtv_check.setOnClickListener(this);
        rtv_check.setSelected(false);
        tv_time.setOnClickListener(this);
        findViewById(R.id.iv_wx_login).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.iv_contract).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        findViewById(R.id.tv_user).setOnClickListener(this);
        KeyboardUtils.showSoftInput(vciv_code.getmEditText());
        if (!TextUtils.isEmpty(mRegisterEntity.getPhone())) tvPhone.setText("\u2002(+86)\u2002" + mRegisterEntity.getPhone());

        vciv_code.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {
                mCode = vciv_code.getmEditText().getText().toString();
                // The confirm button shows as selected only while exactly six characters are
                // entered.
                rtv_check.setSelected(vciv_code.getmEditText().getText().toString().length() == 6);
            }

            @Override
            public void onComplete(String code) {
                mCode = code == null ? "" : code;
                rtv_check.setSelected(code.length() == 6);
                // Submits automatically once six characters remain after trimming, so no tap on
                // confirm is needed; phone and code go as separate multipart form-data bodies.
                if(mCode.trim().length()==6 && mRegisterEntity!=null){
                    mRegisterEntity.setCode(mCode);
                    mvpPresenter.loginCode(RequestBody.create(MediaType.parse("multipart/form-data"), mRegisterEntity.getPhone()),
                            RequestBody.create(MediaType.parse("multipart/form-data"), mRegisterEntity.getCode()));
                }
                // The keyboard is hidden on every completion, whether or not a request was sent.
                KeyboardUtils.hideSoftInput(VerificationLoginCodeActivity.this);
            }

        });

        // Counts down 60000 ms in 1000 ms ticks shown on tv_time, starting as soon as the screen
        // opens.
        if (mCodeTimer == null) {
            mCodeTimer = new CodeCountRegisterDownTimer(tv_time, 60 * 1000L, 1000L, 12);
        }
        mCodeTimer.start();
    }

    @Override
    public void setTitleBar() {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorTransparent));
        TitleBarUtils.titleRightSetting(titleBar, "", 16.0F,
                ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC),
                new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The title bar's right action closes this screen and LoginCodeActivity,
                        // then opens registration.
                        onBackPressed();
                        ActivityUtils.finishActivity(LoginCodeActivity.class);
                        startActivity(RegisterActivity.class);
                    }
                });
    }

    @Override
    public LoginCodePresenter createPresenter() {
        return new LoginCodePresenter(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rtv_check) {
            // isDoubleClick drops repeated taps, so one press sends at most one request.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // Checks run in order: empty shows "enter the code", fewer than six characters,
                // such as "1234", shows the wrong-code toast, and only six or more reach the
                // request.
                if (TextUtils.isEmpty(mCode)) {
                    showToast("请输入验证码");
                } else if (mCode.length() < 6) {
                    showToast("验证码错误，请输入正确的验证码");
                } else {
                    if(mRegisterEntity==null)return;
                    mRegisterEntity.setCode(mCode);
                    mvpPresenter.loginCode(RequestBody.create(MediaType.parse("multipart/form-data"), mRegisterEntity.getPhone()),
                            RequestBody.create(MediaType.parse("multipart/form-data"), mRegisterEntity.getCode()));

                }
            }
        } else if (view.getId() == R.id.iv_wx_login) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // WeChat login is handed off through the event bus; this screen does not handle
                // its result.
                EventBus.getDefault().post(new WxLoginEvent());
            }
        } else if (view.getId() == R.id.tv_login) {
            // Closes LoginCodeActivity as well as this screen to return to the earlier login
            // screen.
            ActivityUtils.finishActivity(LoginCodeActivity.class);
            onBackPressed();
        } else if (view.getId() == R.id.tv_time) {
            // Asks for a new code; on success onSendLoginCodeSuccess starts the countdown again.
            mvpPresenter.sendLoginCode(true, mRegisterEntity.getPhone());
        } else if (view.getId() == R.id.tv_privacy) {
            // The agreement URL takes "2" plus the stored app privacy code for the privacy policy,
            // while "1" selects the user service agreement.
            startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + "2" + "&code=" + SerializableSpTools.getAppPrivacy(), "隐私政策", "", "", "", "", false, 0,true);

        } else if (view.getId() == R.id.tv_user) {
            startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + "1", "用户服务协议", "", "", "", "", false, 0,true);
        }
    }

    @Override
    public void onLoginCodeSuccess(BaseModel<AuthInfo> result) {
        // With no data nothing is stored and the flow stops silently.
        if (result.getData() != null) {
            // Auth info is saved first because the IMLogin request reads the id and phone back
            // from SerializableSpTools.
            SerializableSpTools.setIsLogin(true);
            SerializableSpTools.putAuthInfo(result.getData());
            mvpPresenter.IMLogin(RequestBody.create(MediaType.parse("multipart/form-data"), SerializableSpTools.getAuthInfo().getId()),
                    RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(SerializableSpTools.getAuthInfo().getPhone())));
        }

    }

    @Override
    public void onIMLoginSuccess(BaseModel<Object> result) {
        // An empty credential means failure; if the SDK is not logged in, the presenter logs in
        // and onLoginImSuc continues; otherwise the login completes right here.
        if (result.getData() == null || String.valueOf(result.getData()).trim().length() == 0) {
            showToast("登录失败");
        } else if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            mvpPresenter.upsertAccounts(this);
            // The IM user id is fw_id when present, otherwise the account id.
            mvpPresenter.loginIm(TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id()) ? SerializableSpTools.getAuthInfo().getId() :
                            SerializableSpTools.getAuthInfo().getFw_id(),
                    String.valueOf(result.getData()));
        } else {
            showToast("登录成功");
            ActivityUtils.finishActivity(LoginActivity.class);
            UserInfo.getInstance().setAutoLogin(true);
            // Saves the same user id and credential used for SDK login so IMLoginHelper can reuse
            // them.
            IMLoginHelper.getInstance().saveIMLoginInfo(TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id()) ? SerializableSpTools.getAuthInfo().getId() :
                            SerializableSpTools.getAuthInfo().getFw_id(),
                    String.valueOf(result.getData()));
            setResult(RESULT_OK);
            jumpToTarget();
            // Tells the main screen to select its first tab, index 0.
            EventBus.getDefault().post(new SelectMainItemEvent(0));
            finish();
        }
    }

    @Override
    public void onLoginImSuc() {
        // Password status 1 with an empty name opens PerfectUserActivity; any other empty name
        // opens RegisterActivity in state 3 with appid, isMain and a new entity holding appid and
        // phone; a named user syncs IM groups and friends, then jumps on.
        if (SerializableSpTools.getAuthInfo().getPassword_status() == 1 && SerializableSpTools.getAuthInfo().getName().length()==0)
            startActivity(PerfectUserActivity.class);
        else if (SerializableSpTools.getAuthInfo().getName().length()==0){
            RegisterEntity entity = new RegisterEntity();
            entity.setAppid(SerializableSpTools.getAuthInfo().getAppid());
            entity.setPhone(SerializableSpTools.getAuthInfo().getPhone());
            startActivity(RegisterActivity.class, new BundleBuilder().putInt("state", 3).putString("appid", SerializableSpTools.getAuthInfo().getAppid())
                    .putBoolean("isMain", true).putSerializable("data", entity).create());
        } else {
            // im更新群聊，好友信息
            IMMessageManager.getInstances().synIMInfo();
            setResult(RESULT_OK);
            jumpToTarget();
        }
        // Every branch ends here with RESULT_OK, so the caller sees success even when it is sent
        // to finish the profile.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEmailCodeSuc() {
    }

    @Override
    public void onSendLoginCodeSuccess(BaseModel<Object> result, RegisterEntity data) {
        // Starts the countdown after a resend, creating the timer only if initView has not.
        showToast(getString(com.garrerix.iresource.R.string.send_code_success));
        if (mCodeTimer == null) {
            mCodeTimer = new CodeCountRegisterDownTimer(tv_time, 60 * 1000L, 1000L, 12);
        }
        mCodeTimer.start();
    }

    @Override
    public void onSecurityValidateSuc() {

    }

    @Override
    public void onSecurityValidateCouponSuc() {

    }

    @Override
    public void onDestroy() {
        // The timer is released before super.onDestroy while the activity still holds it.
        if (mCodeTimer != null) {
            mCodeTimer.release();
        }
        super.onDestroy();
    }

    /**
     * Opens the screen named by the "ARouter_path" extra and forwards all extras to it; with no
     * extras or an empty path it falls back to MainActivity, and every path finishes this
     * activity.
     */
    private void jumpToTarget() {
        Intent intent = getIntent();
        if(intent!=null && intent.getExtras()!=null){
            Bundle extras = intent.getExtras();
            String path = extras.getString("ARouter_path", "");

            if (TextUtils.isEmpty(path)) {
                startActivity(MainActivity.class);
                finish();
                return;
            }

            JumpUtil.Companion.jumpTo(path, extras);
            finish();
        } else {
            startActivity(MainActivity.class);
            finish();
        }
    }

}

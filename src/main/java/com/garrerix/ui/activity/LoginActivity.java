/*
 * Runs the password and WeChat sign-in screen, checking phone and password input and the agreement
 * checkbox before handing work to LoginPresenter, which reports back through the MvpView callbacks
 * below. A password login goes loginPassword, then onLoginPasswordSuccess, then IMLogin (after an
 * identity check screen when one is required), then onIMLoginSuccess, then loginIm, and ends in
 * onLoginImSuc. WeChat login goes wxEmpowerLogin, then onWxEmpowerLogin, then WXLogin, then
 * onWXLoginSuccess, and joins the same IMLogin chain or sends the user to bind a phone. The
 * mIsContract flag is shared by both entry points and must be true before either request is sent.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.event.WxLoginEvent;
import com.garrerix.mvp.LoginCovenant;
import com.garrerix.mvp.LoginPresenter;
import com.garrerix.popup.SigMessagePopup;
import com.garrerix.utils.IMMessageManager;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.Constants;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.RegisterEntity;
import com.belratro.common.entity.WxLoginBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.TitleBarUtils;
import com.belratro.common.utils.WxInstallUtils;
import com.belratro.common.widget.ImageSelectorView;
import com.belratro.common.widget.TipsPopup;
import com.belratro.common.widget.guide.util.LogUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * 登录注册页面
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginCovenant.MvpView, View.OnClickListener {
    EditText et_phone, et_password;
    /**
     * mIsContract mirrors the agreement checkbox: it starts false, is flipped only by
     * isContract(), and gates both password and WeChat login; mReLogin comes from the launching
     * intent.
     */
    private boolean mIsContract, mReLogin;
    /**
     * Set from the "isLogout" intent extra; when true, initView shows a popup saying the account
     * has been cancelled.
     */
    private boolean mIsLogout;
    private ImageSelectorView imageSelectorView;
    /**
     * Holds the WeChat authorization result so that, if the server finds no bound phone, it can be
     * passed on to BindPhoneActivity.
     */
    private WxLoginBean mLoginBean;
    @Override
    public void beforeSetView() {
        // When there are no extras, both flags keep their default false, so the presenter is told
        // this is not a re-login.
        if (getIntent().getExtras() != null) {
            mIsLogout = getIntent().getExtras().getBoolean("isLogout");
            mReLogin = getIntent().getExtras().getBoolean("reLogin");

        }
        // Runs before the layout is set, so the presenter learns about a re-login before any view
        // exists.
        mvpPresenter.isExitLogin(mReLogin);
    }

    @Override
    public int getLayout() {
        // A density above 2.3 selects the alternate layout: a density of 3.0 gives
        // activity_login_1080, while 2.0 gives activity_login.
        if (SizeUtil.getScreenDensity() > 2.3) {
            return R.layout.activity_login_1080;
        }
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        imageSelectorView = findViewById(R.id.isvLook);
        // Each tap flips the eye icon state and swaps the password field between visible and
        // masked text.
        imageSelectorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean enable = imageSelectorView.isEnable();
                imageSelectorView.setEnableShow(!enable);
                if (!enable) {//显示密码
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//隐藏密码
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation has been
                // swapped.
                Editable etable = et_password.getText();
                if (etable instanceof Spannable) {
                    Selection.setSelection(etable, etable.length());
                }
            }
        });

        // Both watchers only re-evaluate the login button state after each edit; the before and
        // on-change hooks are left empty.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setCommitEnable();
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setCommitEnable();
            }
        });
        // Runs once with the starting field contents so the button state is correct before the
        // user types anything.
        setCommitEnable();
        initClick();

        // Must run after the extras were read in beforeSetView, because it depends on mIsLogout.
        isLogout();
    }

    @Override
    public void setTitleBar() {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorTransparent));
        // Places a "register" text action in the title bar that opens RegisterActivity, using a
        // listener that ignores rapid repeat taps.
        TitleBarUtils.titleSetting(titleBar, getString(com.garrerix.iresource.R.string.register), 16f, true, null, ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC), new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(RegisterActivity.class);
            }
        });

        // Adds top and right padding to the title bar's end-side element.
        titleBar.e(Gravity.END).setPadding(0, SizeUtil.dp2px(15), SizeUtil.dp2px(34), 0);
    }

    private void isLogout() {
        if (mIsLogout) {
            SigMessagePopup popup = new SigMessagePopup(this, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, "账号已注销！", "确认注销");
            popup.showPopupWindow();
        }
    }

    private void initClick() {
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_code_login).setOnClickListener(this);
        findViewById(R.id.iv_wx_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.iv_contract).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        findViewById(R.id.tv_user).setOnClickListener(this);
        findViewById(R.id.ivLogo).setOnClickListener(this);
        findViewById(R.id.tvBeAn).setOnClickListener(this);
    }

    /**
     * Marks the login button as selected (its enabled look) only when the phone is exactly 11
     * characters and the password is not empty; a 10-digit phone leaves it unselected. Clicks are
     * still accepted either way and rechecked in onClick.
     */
    private void setCommitEnable() {
        String phone = et_phone.getText().toString();
        String password = et_password.getText().toString();
        findViewById(R.id.tv_login).setSelected(!TextUtils.isEmpty(phone) && phone.length() == 11 && !TextUtils.isEmpty(password));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1006 is the profile completion screen opened from onLoginImSuc: when it returns
        // OK, sign-in is complete and this page closes.
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            finish();
        } else if (1003 == requestCode && resultCode == RESULT_OK) {
            mvpPresenter.IMLogin(SerializableSpTools.getAuthInfo());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login) {
            // Repeated taps inside the utility's time window are dropped, so only one login
            // request goes out.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            String phone = et_phone.getText().toString();
            String password = et_password.getText().toString();
            // Checks run in order (empty phone, then wrong length, then empty password), and only
            // the first failure is shown as a toast.
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            } else if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
                showToast("请输入正确的手机号");
                return;
            } else if (TextUtils.isEmpty(password)) {
                showToast("请输入密码");
                return;
            }

            // With the agreement unchecked, a tip popup is shown above the checkbox and no request
            // is sent.
            if (!mIsContract) {
                showTipsPopup();
                return;
            }
            mvpPresenter.loginPassword(et_phone.getText().toString(), et_password.getText().toString(), mIsContract);
        } else if (v.getId() == R.id.tv_code_login) {
            // Passes this screen's own intent extras on to the code login screen unchanged.
            Bundle extras = null;
            if (getIntent() != null) {
                extras = getIntent().getExtras();
            }
            startActivity(LoginCodeActivity.class, extras);
        } else if (v.getId() == R.id.iv_wx_login) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (!mIsContract) {
                showTipsPopup();
                return;
            }
            // The WeChat authorization flow starts only when WeChat is installed; otherwise a long
            // toast is shown.
            if (!WxInstallUtils.isWeixinAvilible(LoginActivity.this)) {
                ToastUtil.toastLongMessage("当前手机未安装微信");
                return;
            }
            mvpPresenter.wxEmpowerLogin(this);
        } else if (v.getId() == R.id.tv_privacy) {//隐私政策
            // Privacy and user agreement pages share one base address, with "2" plus the stored
            // privacy code or "1" appended to pick the document.
            startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + "2" + "&code=" + SerializableSpTools.getAppPrivacy(), "隐私政策", "", "", "", "", false, 0, true);
        } else if (v.getId() == R.id.tv_user) {
            startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + "1", "用户服务协议", "", "", "", "", false, 0, true);
        } else if (v.getId() == R.id.tv_forget_password) {
            startActivity(ForgetPasswordActivity.class);
        } else if (v.getId() == R.id.iv_contract) {
            isContract();
        } else if (v.getId() == R.id.ivLogo) {
            // A hidden switch: the counter goes up on each logo tap, and the sixth tap (count 6 >
            // 5) resets it to zero and flips the stored environment flag.
            mClickCount++;
            if (mClickCount > 5) {
                mClickCount = 0;
                boolean curEnv = SerializableSpTools.getEnv();
                LogUtil.i("curEnv = " + curEnv);
                SerializableSpTools.onSwitchEnv(!curEnv);
                // The toast text is chosen from the flag's value before the switch.
                ToastUtil.toastLongMessage(curEnv ? "已切换测试环境" : "已切换正式环境");
            }
        } else if (v.getId() == R.id.tvBeAn) {
            // Opens the registration information link from the footer in an external viewer.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://beian.miit.gov.cn/#/Integrated/index"));
            startActivity(intent);
        }
    }

    /**
     * Toggles the agreement flag and swaps the checkbox icon; when it becomes checked, any tip
     * popup still on screen is closed.
     */
    private void isContract() {
        if (mIsContract) {
            mIsContract = false;
            ((ImageView) findViewById(R.id.iv_contract)).setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
        } else {
            mIsContract = true;
            ((ImageView) findViewById(R.id.iv_contract)).setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, com.garrerix.iresource.R.mipmap.iv_select_disability));
            if (tipsPopup != null && tipsPopup.isShowing()) {
                tipsPopup.dismiss();
            }
        }
    }

    /**
     * Created on first need and reused on later prompts.
     */
    private TipsPopup tipsPopup;

    private void showTipsPopup() {
        if (tipsPopup == null) {
            tipsPopup = new TipsPopup(this);
        }
        tipsPopup.showUp(findViewById(R.id.iv_contract));
    }

    @Override
    public void onWxEmpowerLogin(WxLoginBean wxLoginBean) {
        // Keeps the WeChat result for a later bind-phone redirect, then sends its openid as a
        // multipart form body to the server login.
        mLoginBean = wxLoginBean;
        mvpPresenter.WXLogin(RequestBody.create(MediaType.parse("multipart/form-data"), wxLoginBean.getOpenid()));
    }

    @Override
    public void onWXLoginSuccess(BaseModel<AuthInfo> data) {
        // A non-null AuthInfo means the WeChat account already has a user, so login continues;
        // null means no phone is bound, and the user is sent to bind one with the saved WeChat
        // data.
        if (data.getData() != null) {
            mvpPresenter.IMLogin(data.getData());
        } else {
            showToast("未绑定手机号");
            startActivity(BindPhoneActivity.class, new BundleBuilder().putSerializable("loginBean", mLoginBean).create());
            //绑定手机号
        }
    }

    @Override
    public void onIMLoginSuccess(BaseModel<Object> data) {
        // The returned value, turned into a string, must be non-blank to go on; null or whitespace
        // only shows a login failure toast.
        if (data.getData() != null && String.valueOf(data.getData()).trim().length() != 0) {
            mvpPresenter.upsertAccounts(this);
            // Saves the account through the presenter, then logs into IM using fw_id as the user
            // id, or id when fw_id is empty, with the returned string as the second argument.
            mvpPresenter.loginIm(TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id()) ? SerializableSpTools.getAuthInfo().getId() : SerializableSpTools.getAuthInfo().getFw_id(), String.valueOf(data.getData()));
        } else {
            showToast("登录失败");
            return;
        }

    }

    @Override
    public void onLoginPasswordSuccess(AuthInfo authInfo) {
        if (authInfo != null) {
            // When need_verification is 1, the login state and AuthInfo are saved first, because
            // the 1003 result handler reads them back; any other value goes straight to IMLogin. A
            // null authInfo does nothing.
            if (authInfo.getNeed_verification() == 1) {//需要核身验证
                SerializableSpTools.setIsLogin(true);
                SerializableSpTools.putAuthInfo(authInfo);
                Intent intent = new Intent(this, VerificationBodyActivity.class);
                intent.putExtra("phone", et_phone.getText().toString());
                startActivityForResult(intent, 1003);
            } else {
                mvpPresenter.IMLogin(authInfo);
            }
        }
    }

    /**
     * Counts logo taps toward the environment switch; it is reset after each switch.
     */
    private int mClickCount;

    @Override
    public void onLoginImSuc() {
        // Syncs IM info first, then routes on the saved profile: password_status 1 with an empty
        // name opens profile completion for result 1006.
        IMMessageManager.getInstances().synIMInfo();
        if (SerializableSpTools.getAuthInfo().getPassword_status() == 1 && SerializableSpTools.getAuthInfo().getName().length() == 0) {
            startActivityForResult(PerfectUserActivity.class, 1006);
        } else if (SerializableSpTools.getAuthInfo().getName().length() == 0) {
            RegisterEntity registEntity = new RegisterEntity();
            registEntity.setAppid(SerializableSpTools.getAuthInfo().getAppid());
            registEntity.setPhone(SerializableSpTools.getAuthInfo().getPhone());
            startActivity(RegisterActivity.class, new BundleBuilder().putInt("state", 3).putString("appid", SerializableSpTools.getAuthInfo().getAppid()).putBoolean("isMain", true).putSerializable("data", registEntity).create());
            finish();
        } else {
            jumpToTarget();
        }
    }

    /**
     * Follows an "ARouter_path" extra when the launching intent has a non-empty one, passing all
     * extras along; otherwise it opens MainActivity. Every branch finishes this page.
     */
    private void jumpToTarget() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle parameterValues = intent.getExtras();
            String path = parameterValues.getString("ARouter_path", "");
            if (!TextUtils.isEmpty(path)) {
                JumpUtil.Companion.jumpTo(path, parameterValues);
                finish();
            } else {
                startActivity(MainActivity.class);
                finish();
            }
        } else {
            startActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is opened with selectItem 0.
        super.onBackPressed();
        startActivity(MainActivity.class, new BundleBuilder().putInt("selectItem", 0).create());
    }

    @Override
    public boolean isRegisterEventBus() {
        // Keeps this activity on the event bus so wxLogin can receive events from the code login
        // screen.
        return true;
    }

    @Subscribe
    public void wxLogin(WxLoginEvent event) {
        mvpPresenter.wxEmpowerLogin(this);
    }
}

/*
 * Drives a verification-code screen that checks the user by SMS or email and then routes onward
 * according to the launching flow. The intent extras read in beforeSetView set the contact
 * details, the method (mType: 0 phone, 1 email) and the flow (mFromType), and initView relies on
 * them already being set. VerifyCodeInputView feeds typed digits and resend requests into
 * LoginCodePresenter. The presenter reports back through the LoginCodeCovenant.MvpView callbacks,
 * which branch on mFromType. The login flow chains a code check, IM credential fetch and IM login
 * before jumpToTarget picks the next screen.
 */
package com.garrerix.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.aries.ui.widget.alert.UIAlertDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.MainActivity;
import com.garrerix.entity.UserInfo;
import com.garrerix.event.SelectMainItemEvent;
import com.garrerix.iresource.R;
import com.garrerix.mvp.LoginCodeCovenant;
import com.garrerix.mvp.LoginCodePresenter;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.RegisterEntity;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.BottomItemPopup;
import com.belratro.common.widget.VerifyCodeInputView;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 身份验证
 */
public class VerificationBodyActivity extends BaseMvpActivity<LoginCodePresenter> implements LoginCodeCovenant.MvpView, View.OnClickListener {

    /**
     * Owns a countdown timer; onDestroy releases it before the activity goes away.
     */
    private VerifyCodeInputView codeInputView;
    TextView tvPhone;
    BottomItemPopup bottomItemPopup;
    TextView rtv_check;
    /**
     * Latest text from the code input; stays null until the user types, which verifyLogin and
     * onClick both guard against.
     */
    private String mCode;
    TextView tv_tip;
    String phone;
    /**
     * Gates whether onBackPressed reports RESULT_OK to the caller; it starts false.
     */
    private boolean isVerifySuc = false;
    /**
     * Passed unchanged to sendLoginCode on every SMS resend.
     */
    private boolean mIsContract = true;
    /**
     * Verification method: 0 sends and validates by phone, 1 by email; the presenter receives it
     * as "1" or "2".
     */
    int mType = 0;
    /**
     * Flow selector read by the success callbacks: 0 login, 1 phone rebind, 2 email setup, 3
     * forgot password, 4 coupon; any other value just returns RESULT_OK.
     */
    int mFromType = 0;
    private TextView mTvOtherWay;
    String mEmail;
    /**
     * True when this screen was opened by startEmailSetup, so picking email again shows a toast
     * instead of reopening setup.
     */
    boolean mIsBeforeStart;

    /**
     * Runs before initView, so the fields it fills are ready when the view text and listeners are
     * set up.
     */
    @Override
    public void beforeSetView() {
        if (null != getIntent()) {
            phone = getIntent().getStringExtra("phone");
            mEmail = getIntent().getStringExtra("email");
            mFromType = getIntent().getIntExtra("fromType", 0);
            mType = getIntent().getIntExtra("type", 0);
            mIsBeforeStart = getIntent().getBooleanExtra("isBeforeStart", false);
        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_verification_body;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        codeInputView = findViewById(com.garrerix.R.id.viView);
        tvPhone = findViewById(com.garrerix.R.id.tvPhone);
        rtv_check = findViewById(com.garrerix.R.id.rtv_check);
        tv_tip = findViewById(com.garrerix.R.id.tv_tip);
        mTvOtherWay = findViewById(com.garrerix.R.id.tvOtherWay);

        tv_tip.setText("验证码将通过短信发送至");
        rtv_check.setOnClickListener(this);
        // The "other way" switch is hidden in the login flow, so login is always verified by phone
        // unless the intent asks for email.
        mTvOtherWay.setVisibility(mFromType ==  0 ? View.GONE : View.VISIBLE);

        mTvOtherWay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                showVerifyWayPop();
            }
        });

        showVerifyWayContent(mType == 1 ? mEmail : phone);

        codeInputView.setSendCodeListener(new VerifyCodeInputView.CodeInputListener() {
            @Override
            public void inputContent(String content) {
                mCode = content;
                // Six characters triggers an automatic check, so the user never has to tap the
                // button; shorter input restores the idle button style.
                if (mCode.length() == 6) {
                    rtv_check.setBackground(ContextCompat.getDrawable(VerificationBodyActivity.this, com.garrerix.R.drawable.btn_verify_selected));
                    rtv_check.setTextColor(ContextCompat.getColor(VerificationBodyActivity.this, com.dalrivia.module.ibase.R.color.colorWhite));
                    verifyLogin();
                    KeyboardUtils.hideSoftInput(VerificationBodyActivity.this);
                } else {
                    rtv_check.setBackground(ContextCompat.getDrawable(VerificationBodyActivity.this, com.garrerix.R.drawable.btn_verify_normal));
                    rtv_check.setTextColor(ContextCompat.getColor(VerificationBodyActivity.this, com.garrerix.R.color.white));
                }
            }

            @Override
            public void onSendCode() {
                // Resend picks the channel from the current mType, so after switching methods in
                // the popup the next code goes to the new channel.
                if (mvpPresenter != null) {
                    if (mType == 1) {
                        mvpPresenter.emailCode(mEmail, "security_validate");
                    } else {
                        mvpPresenter.sendLoginCode(mIsContract, phone);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 is used by every follow-up screen started here; a RESULT_OK from it is
        // passed up to this screen's own caller.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 根据type 显示对应的提示文案
     */
    final void showVerifyWayContent(String content) {


        // Values shorter than six characters are shown unmasked with the SMS hint, which keeps the
        // substring calls below in range.
        if (TextUtils.isEmpty(content) || content.length() < 6) {
            tv_tip.setText("验证码将通过短信发送至");
            tvPhone.setText(content);
            return;
        }
        if (mType == 0) { // 0 手机验证
            tv_tip.setText("验证码将通过短信发送至");
            // Keeps the first three and last two characters, e.g. "13812345678" becomes
            // "138******78".
            tvPhone.setText(content.substring(0, 3) + "******" + content.substring(content.length() - 2));
        } else {
            tv_tip.setText("验证码将通过邮箱发送至");
            final String substring0 = content.substring(0, content.indexOf("@"));
            final String substring = content.substring(0+substring0.length()+1);
            tvPhone.setText(substring0.substring(0, Math.min(substring0.length(), 3)) + "****" + content.substring(substring0.length()));
        }
    }

    private void showVerifyWayPop() {

        // The popup and its listener are built once and reused; only the item labels are rebuilt
        // on each show.
        if (bottomItemPopup == null) {
            bottomItemPopup = new BottomItemPopup(this);
            bottomItemPopup.setTitleVisible(false);
            bottomItemPopup.setOutsideDismiss(true);
            bottomItemPopup.setCancelContent(getString(R.string.cancel));
            bottomItemPopup.setItemFontSize(14);
            bottomItemPopup.setCancelColor(ContextCompat.getColor(VerificationBodyActivity.this, com.dalrivia.module.ibase.R.color.c_FF4221));
            bottomItemPopup.setItemListener(new BottomItemPopup.ItemListener() {
                @Override
                public void onItemClick(int position) {
                    // Position 0 is always phone and 1 always email, matching the order the list
                    // is filled below.
                    if (position == 0) {
                        mType = 0;
                        // 手机验证逻辑
                        showVerifyWayContent(phone);
                        bottomItemPopup.dismiss();
                    } else if (position == 1) {
                        // 邮箱验证逻辑
                        if (TextUtils.isEmpty(mEmail) && mFromType == 2) {
                            showToast("当前正在设置邮箱");
                            bottomItemPopup.dismiss();
                            return;
                        }
                        if (mIsBeforeStart) {
                            showToast("当前正在设置邮箱");
                            bottomItemPopup.dismiss();
                            return;
                        }
                        // With no email on file the method stays phone and a dialog is shown; its
                        // "前往设置" action is paired with startEmailSetup through a method reference.
                        if (TextUtils.isEmpty(mEmail)) {
                            final UIAlertDialog.DividerIOSBuilder dividerIOSBuilder = new UIAlertDialog.DividerIOSBuilder(VerificationBodyActivity.this);
                            dividerIOSBuilder.n("提示");
                            dividerIOSBuilder.o(com.aries.ui.widget.alert.R.color.colorAlertTitle);
                            dividerIOSBuilder.f("当前暂未设置邮箱，无法进行邮箱验证");
                            dividerIOSBuilder.g(com.aries.ui.widget.alert.R.color.colorAlertMessage);
                            dividerIOSBuilder.i("暂不设置", (dialog, which) -> dialog.dismiss());
                            dividerIOSBuilder.k("前往设置", VerificationBodyActivity.this::startEmailSetup);
                            dividerIOSBuilder.m(com.dalrivia.module.ibase.R.color.c_006EDC);
                            dividerIOSBuilder.i = SizeUtils.dp2px(120.0F);
                            final UIAlertDialog diss = dividerIOSBuilder.p();

                            diss.b();
                            diss.show();
                        } else {
                            mType = 1;
                            // 邮箱验证逻辑
                            showVerifyWayContent(mEmail);
                        }

                        bottomItemPopup.dismiss();
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        ArrayList<String> list = new ArrayList<>();
        // The "(当前)" marker follows mType, and the email entry reads "(未设置)" whenever mEmail is
        // empty, whatever the current method.
        if (mType == 0) {
            list.add("手机号验证(当前)");
            list.add(TextUtils.isEmpty(mEmail) ? "邮箱验证(未设置)" : "邮箱验证");
        } else {

            list.add("手机号验证");
            list.add(TextUtils.isEmpty(mEmail) ? "邮箱验证(未设置)" : "邮箱验证(当前)");
        }


        bottomItemPopup.setData(list, true);
        bottomItemPopup.bgAlpha();
        bottomItemPopup.show();
    }

    @Override
    public void setTitleBar() {
        // The title bar's back action goes through onBackPressed so it applies the same result
        // rule as the system back key.
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Without a confirmed verification the caller gets the default result, so it can tell
        // cancellation from success.
        if (isVerifySuc) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public LoginCodePresenter createPresenter() {
        return new LoginCodePresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.garrerix.R.id.rtv_check) {
            // Manual taps go through the same presenter calls as auto-check but only require a
            // non-empty code, not exactly six characters.
            if (NoDoubleClickUtils.isDoubleClick()) return;
            if (TextUtils.isEmpty(mCode)) {
                showToast("请输入正确的验证码");
                return;
            }
            // The coupon flow uses its own validation call; its success arrives in
            // onSecurityValidateCouponSuc rather than onSecurityValidateSuc.
            if (mFromType == 4) {
                mvpPresenter.securityValidateCoupon(mCode, mType == 0 ? "1" : "2");
            } else {
                mvpPresenter.securityValidate(mCode, mType == 0 ? "1" : "2");
            }
        }
    }

    private void verifyLogin() {
        // 校验验证码

        if (mCode == null || mCode.trim().length() != 6) {
            showToast("请输入正确的验证码");
            return;
        }
        if (mFromType == 4) {
            mvpPresenter.securityValidateCoupon(mCode, mType == 0 ? "1" : "2");
        } else {
            mvpPresenter.securityValidate(mCode, mType == 0 ? "1" : "2");
        }
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy so the timer stops while the view still exists.
        if (codeInputView != null) {
            codeInputView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onLoginCodeSuccess(BaseModel<AuthInfo> entity) {
        // A response with no data is ignored, so the screen stays open for another attempt.
        if (entity.getData() == null) {
            return;
        }
        // Login saves the auth info first because the IM credential request reads the id and phone
        // back from SerializableSpTools.
        if (mFromType == 0) {
            // 登录
            SerializableSpTools.setIsLogin(true);
            SerializableSpTools.putAuthInfo(entity.getData());
            mvpPresenter.IMLogin(RequestBody.create(MediaType.parse("multipart/form-data"), SerializableSpTools.getAuthInfo().getId()),
                    RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(SerializableSpTools.getAuthInfo().getPhone())));
        } else if (mFromType == 1) {
            // 换绑手机号
            JumpUtil.Companion.jumpTo(this, "/app/updatePhone", 1001);
            finish();
        }
    }

    @Override
    public void onEmailCodeSuc() {
        showToast(getString(R.string.send_code_success));
        if (codeInputView != null) {
            // Starts the resend countdown only after the server accepted the request, so a failed
            // send leaves the button available.
            codeInputView.startDownTimer();
        }
    }

    @Override
    public void onSecurityValidateSuc() {
        // Each flow opens its own next screen and finishes; flow 0, flow 4 and any unlisted value
        // fall into the final branch and just return RESULT_OK.
        if (mFromType == 1) {
            JumpUtil.Companion.jumpTo(this, "/app/updatePhone", new BundleBuilder().putInt("state", 1).create(), 1001);
            finish();
        } else if (mFromType == 2) {
            JumpUtil.Companion.jumpTo(this, "/app/EmailSetActivity",
                    new BundleBuilder().putString("email", TextUtils.isEmpty(mEmail) ? "" : mEmail).create(), 1001);
            finish();
        } else if (mFromType == 3) {
            startActivity(ForgetPasswordActivity.class, new BundleBuilder()
                    .putString("phone", phone)
                    .putInt("state", 1)
                    .create());
            finish();
        }
        else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onSecurityValidateCouponSuc() {
        // Only the coupon flow reacts; in any other flow this callback leaves the screen open.
        if (mFromType == 4) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onLoginImSuc() {


        // Users with password_status 1 and an empty name go to profile completion; others with an
        // empty name go to registration in state 3, and only named users reach jumpToTarget.
        if (SerializableSpTools.getAuthInfo().getPassword_status() == 1 && SerializableSpTools.getAuthInfo().getName().length() == 0) {
            startActivity(PerfectUserActivity.class);
        } else {
            if (SerializableSpTools.getAuthInfo().getName().length() == 0) {
                RegisterEntity builder = new RegisterEntity();
                builder.setAppid(SerializableSpTools.getAuthInfo().getAppid());
                builder.setPhone(SerializableSpTools.getAuthInfo().getPhone());
                startActivity(RegisterActivity.class, new BundleBuilder()
                        .putInt("state", 3)
                        .putString("appid", SerializableSpTools.getAuthInfo().getAppid())
                        .putBoolean("isMain", true)
                        .putSerializable("data", builder)
                        .create());

            } else {
                jumpToTarget();
            }
        }

        // Every branch above ends with this screen returning RESULT_OK and closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSendLoginCodeSuccess(BaseModel<Object> entity, RegisterEntity registerEntity) {
        // 发送验证码
        showToast(getString(R.string.send_code_success));
        if (codeInputView != null) {
            codeInputView.startDownTimer();
        }
    }

    @Override
    public void onIMLoginSuccess(BaseModel<Object> entity) {
        // A null or blank credential counts as a failed login and keeps the user on this screen.
        if (entity.getData() != null && (String.valueOf(entity.getData()).trim().length() != 0)) {
            // 保存IM登录信息
            if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) { //  未登录登录
                mvpPresenter.upsertAccounts(this);
                mvpPresenter.loginIm(TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id()) ? SerializableSpTools.getAuthInfo().getId() : SerializableSpTools.getAuthInfo().getFw_id(), String.valueOf(entity.getData()));
            } else {
                // 已登录， 直接进入app
                showToast("登录成功");
                // An already logged-in IM session skips the IM step: the login screen is closed,
                // auto-login enabled and the credential saved before routing.
                ActivityUtils.finishActivity(LoginActivity.class);
                UserInfo.getInstance().setAutoLogin(true);
                IMLoginHelper.getInstance().saveIMLoginInfo(TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id())
                        ? SerializableSpTools.getAuthInfo().getId() : SerializableSpTools.getAuthInfo().getFw_id(), String.valueOf(entity.getData()));
                setResult(RESULT_OK);
                jumpToTarget();

                // Tells the main screen to select its first tab after routing.
                EventBus.getDefault().post(new SelectMainItemEvent(0));
                finish();
            }
        } else {
            showToast("登录失败");
        }
    }

    /**
     * 跳转对应的界面
     */
    private void jumpToTarget() {
        Intent intent = getIntent();
        // With no extras at all there is no return target, so the app opens MainActivity.
        if (intent == null || intent.getExtras() == null) {
            startActivity(MainActivity.class);
            finish();
            return;
        }

        final Bundle extras = intent.getExtras();
        String pathback = extras.getString("ARouter_path", "");
        // A non-empty "ARouter_path" extra is treated as the deep-link target and receives the
        // full extras bundle; an empty one falls back to MainActivity.
        if (!TextUtils.isEmpty(pathback)) {
            JumpUtil.Companion.jumpTo(pathback, extras);
            finish();
        } else {
            startActivity(MainActivity.class);
            finish();
        }
    }

    void startEmailSetup(DialogInterface dialog, int which) {
        // Switches this instance to the email-setup flow before launching a fresh copy of this
        // screen.
        mFromType = 2;
        // The new copy verifies by phone with an empty email and isBeforeStart set, so its email
        // option only shows a toast instead of repeating setup.
        startActivityForResult(VerificationBodyActivity.class, 1001, new BundleBuilder()
                .putString("email", "")
                .putString("phone", phone)
                .putInt("fromType", 2)
                .putInt("type", 0)
                .putBoolean("isBeforeStart", true)
                .create());
        dialog.dismiss();
        // This screen closes right away, leaving the new copy in its place in the back stack.
        finish();
    }

}

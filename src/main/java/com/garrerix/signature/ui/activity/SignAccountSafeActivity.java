/*
 * Account-and-security screen of the signing center, which walks through four pages in one
 * activity: overview, SMS code verification, sign password, and success. setPageTitle is the
 * single switch: it records mCurPage, sets the title, inflates and binds each ViewStub on its
 * first visit, then shows only the matching page. Presenter callbacks move the flow forward: a
 * sent code starts a 30-second countdown, a verified code opens the password page, a saved
 * password opens the success page. Back steps to the previous page index. A successful result from
 * the logout route is passed back to the caller with a logout flag.
 */
package com.garrerix.signature.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.auikits.aiagent.AiAgentUtils;
import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.garrerix.iresource.R;
import com.garrerix.signature.contract.SignAccountSafeCovenant;
import com.garrerix.signature.contract.SignAccountSafePresenter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;

/**
 * 签章中心 - 账号与安全
 */
public class SignAccountSafeActivity extends BaseMvpActivity<SignAccountSafePresenter> implements SignAccountSafeCovenant.MvpView {
    /**
     * Page indexes are consecutive, so onBackPressed can step back by decrementing mCurPage.
     */
    private static final int VIEW_STATUS_SAFE = 0;
    private static final int VIEW_STATUS_SAFE_VERIFY = 1;
    private static final int VIEW_STATUS_SET_PSD = 2;
    private static final int VIEW_STATUS_PSD_OVER = 3;

    private int mCurPage = VIEW_STATUS_SAFE;
    private LinearLayout mLayoutAccountSafe;
    private ViewStub mVStusVerifySafe;
    private RadiusTextView mSendCodeView;
    private ViewStub mVStusSetPsd;
    private ViewStub mVStusSafeSuc;

    /**
     * Each flag is set once its stub is inflated, so inflating and binding listeners happen only
     * on the first visit; inflating a ViewStub a second time throws.
     */
    private boolean safeInflate;
    private boolean setPsdInflate;
    private boolean safeSucInflate;

    private int existsPsd; //是否设置过密码，0:否  1:是
    /**
     * Only one countdown lives at a time. It is cancelled when a new one starts, when the password
     * page opens, and when the screen is destroyed.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayout() {
        return com.garrerix.signature.R.layout.page_sign_account_safe;
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            Bundle bundle = this.getIntent().getExtras();
            // Defaults to 0 (no password) when the extra is absent.
            existsPsd = bundle.getInt("existsPsd", 0);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mVStusVerifySafe = findViewById(com.garrerix.signature.R.id.viewVerifySafe);
        mVStusSetPsd = findViewById(com.garrerix.signature.R.id.viewSetPsd);
        mVStusSafeSuc = findViewById(com.garrerix.signature.R.id.viewSafeSuc);
        initAccountSafe();
        // mCurPage is still VIEW_STATUS_SAFE here, so this binds the overview a second time, sets
        // its title and hides the three stubs.
        setPageTitle(mCurPage);
    }

    @Override
    public SignAccountSafePresenter createPresenter() {
        return new SignAccountSafePresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // A successful return from the logout route (request 1002) closes this screen with
            // RESULT_OK and logout=1 so the caller can react.
            Intent intent = new Intent();
            intent.putExtras(new BundleBuilder().putInt("logout", 1).create());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    /**
     * 初始化安全
     */
    private void initAccountSafe() {
        mLayoutAccountSafe = findViewById(com.garrerix.signature.R.id.layoutAccountSafe);
        TextView psdView = findViewById(com.garrerix.signature.R.id.tvPsd);
        // This runs again on each return to the overview, so once a password is saved and
        // existsPsd becomes 1, the label switches to the update text.
        psdView.setText(getString(existsPsd == 0 ? R.string.sign_account_psd_set : R.string.sign_account_psd_update));
        //设置密码
        findViewById(com.garrerix.signature.R.id.viewPsdSet).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                setPageTitle(VIEW_STATUS_SAFE_VERIFY);
            }
        });
        //退出登录
        findViewById(com.garrerix.signature.R.id.viewLogOut).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpUtil.Companion.jumpTo(SignAccountSafeActivity.this, "/module_signature/logout", 1002);
            }
        });
    }

    /**
     * 倒数计时
     */
    private void downTimer() {
        // Calling onFinish on the old timer re-enables the send button and restores its label
        // before the new countdown replaces it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        // Runs 30 s with 1 s ticks. At 29,950 ms left the label shows 29, because integer division
        // drops the fraction.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendCodeView.setText(getString(R.string.sign_up_down, (int) millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mSendCodeView.setEnabled(true);
                mSendCodeView.setText(getString(R.string.signature_com_lab_code_get));
            }
        }.start();
    }

    /**
     * 初始化验证安全
     */
    private void intiVerifySafe() {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        TextView phoneView = findViewById(com.garrerix.signature.R.id.tvSafePhone);
        EditText etCode = findViewById(com.garrerix.signature.R.id.etSafeCode);
        mSendCodeView = findViewById(com.garrerix.signature.R.id.tvSendCode);

        // Shows the masked phone, or an empty label when no auth info or phone is stored.
        phoneView.setText(authInfo != null && authInfo.getPhone() != null ? mobileEncrypt(authInfo.getPhone()) : "");
        //发送验证码
        mSendCodeView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The code goes to the stored phone. The button is disabled only after onSendCode
                // reports success.
                if (authInfo != null && !TextUtils.isEmpty(authInfo.getPhone())) {
                    mvpPresenter.sendVerifyCode(authInfo.getPhone());
                } else {
                    ToastUtils.showShort("当前手机号不匹配");
                }
            }
        });
        //下一步
        findViewById(com.garrerix.signature.R.id.tvVerifySafeNext).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (authInfo != null && !TextUtils.isEmpty(authInfo.getPhone())) {
                    // An empty code field stops here with a hint instead of calling the presenter.
                    if (AiAgentUtils.isTextEmpty(etCode)) {
                        ToastUtils.showShort(getString(R.string.signature_com_hint_code));
                        return;
                    }
                    mvpPresenter.onVerifyCode(authInfo.getPhone(), etCode.getText().toString().trim());
                } else {
                    ToastUtils.showShort("当前手机号不匹配");
                }
            }
        });
    }

    /**
     * 用于手机号显示
     */
    public static String mobileEncrypt(String mobile) {
        // Only 11-character values are masked; anything else is returned as given.
        if (mobile.length() != 11) {
            return mobile;
        }
        // Keeps the first three and last four digits: 13812345678 becomes 138****5678. An
        // 11-character value that is not all digits does not match and comes back unchanged.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 初始化设置密码
     */
    private void initSetPsd() {
        EditText etPsdFirst = findViewById(com.garrerix.signature.R.id.etSetPsd);
        EditText etPsdConfirm = findViewById(com.garrerix.signature.R.id.etSetPsdConfirm);

        //设置完成
        findViewById(com.garrerix.signature.R.id.tvSetPsdOver).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String first = etPsdFirst.getText().toString();
                String confirm = etPsdConfirm.getText().toString();
                // Both fields must be filled and equal before the presenter is asked to store the
                // password.
                if (TextUtils.isEmpty(first) || TextUtils.isEmpty(confirm)) {
                    ToastUtils.showShort(getString(R.string.sign_sign_psd_hint));
                    return;
                }
                if (!TextUtils.equals(first, confirm)) {
                    ToastUtils.showShort(getString(R.string.sign_sign_psd_error));
                    return;
                }
                //密码设置
                mvpPresenter.onSignPasswordSet(first);
            }
        });

    }

    /**
     * 密码设置成功
     */
    private void initSetPsdSuc() {
        //下一步
        findViewById(com.garrerix.signature.R.id.tvVerifySafeSucNext).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Marks the password as set, so the overview label shows the update text when it
                // is rebuilt.
                existsPsd = 1;
                setPageTitle(VIEW_STATUS_SAFE);
            }
        });
    }


    /**
     * 设置页面标题
     */
    private void setPageTitle(int status) {
        mCurPage = status;
        switch (status) {
            case VIEW_STATUS_SAFE:
                //签署安全
                titleBar.y(getString(R.string.sign_account_safe));
                initAccountSafe();
                break;
            case VIEW_STATUS_SAFE_VERIFY:
                //安全校验
                titleBar.y(getString(R.string.sign_account_safe_verify));
                // The first visit inflates and binds the verification page. Later visits reuse the
                // inflated views and their listeners.
                if (!safeInflate) {
                    mVStusVerifySafe.inflate();
                    intiVerifySafe();
                    safeInflate = true;
                }

                break;
            case VIEW_STATUS_SET_PSD:
                //重新进入都验证码的时候，关闭倒计时，清空验证码
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    countDownTimer = null;
                }
                ((EditText) findViewById(com.garrerix.signature.R.id.etSafeCode)).setText("");

                //设置签署密码
                titleBar.y(getString(R.string.sign_account_psd_set));
                if (!setPsdInflate) {
                    mVStusSetPsd.inflate();
                    initSetPsd();
                    setPsdInflate = true;
                }
                break;
            case VIEW_STATUS_PSD_OVER:
                //密码设置成功
                titleBar.y(getString(R.string.sign_account_set_psd_over));
                if (!safeSucInflate) {
                    mVStusSafeSuc.inflate();
                    initSetPsdSuc();
                    safeSucInflate = true;
                }
                break;
        }
        //账号和安全
        mLayoutAccountSafe.setVisibility(VIEW_STATUS_SAFE == status ? View.VISIBLE : View.GONE);
        //验证安全
        mVStusVerifySafe.setVisibility(VIEW_STATUS_SAFE_VERIFY == status ? View.VISIBLE : View.GONE);
        //设置密码
        mVStusSetPsd.setVisibility(VIEW_STATUS_SET_PSD == status ? View.VISIBLE : View.GONE);
        //设置成功
        mVStusSafeSuc.setVisibility(VIEW_STATUS_PSD_OVER == status ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(R.string.sign_real_title));
    }

    @Override
    public void onBackPressed() {
        // Leaving the overview ends the screen with RESULT_OK. The other pages clear their inputs
        // where they have any, then step one index back; for example, set-password (2) returns to
        // verification (1).
        switch (mCurPage) {
            case VIEW_STATUS_SAFE:
                setResult(Activity.RESULT_OK);
                finish();
                return;
            case VIEW_STATUS_SAFE_VERIFY:
                //清空
                ((EditText) findViewById(com.garrerix.signature.R.id.etSafeCode)).setText("");
                break;
            case VIEW_STATUS_SET_PSD:
                //清空
                EditText etPsdFirst = findViewById(com.garrerix.signature.R.id.etSetPsd);
                EditText etPsdConfirm = findViewById(com.garrerix.signature.R.id.etSetPsdConfirm);
                etPsdFirst.setText("");
                etPsdConfirm.setText("");
                break;
        }
        // The pre-decrement changes mCurPage before the call, which then stores the same value
        // again.
        setPageTitle(--mCurPage);
    }


    @Override
    public void onDestroy() {
        // Stops the countdown so no tick touches the views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSendCode(boolean sussess) {
        // Success starts the countdown and disables the button until onFinish enables it again.
        // Failure leaves the button clickable for a retry.
        if (sussess) {
            downTimer();
            mSendCodeView.setEnabled(false);
        } else {
            mSendCodeView.setEnabled(true);
        }
    }

    @Override
    public void onVerifyCodeResult(boolean sussess) {
        // A failed check keeps the verification page open.
        if (sussess) {
            //校验成功，进入设置密码
            setPageTitle(VIEW_STATUS_SET_PSD);
        }
    }

    @Override
    public void onSignPasswordSetResult(boolean sussess) {
        // On success, both the code field and the password fields are cleared, so a later pass
        // through the flow starts empty.
        if (sussess) {
            //清空
            ((EditText) findViewById(com.garrerix.signature.R.id.etSafeCode)).setText("");
            EditText etPsdFirst = findViewById(com.garrerix.signature.R.id.etSetPsd);
            EditText etPsdConfirm = findViewById(com.garrerix.signature.R.id.etSetPsdConfirm);
            etPsdFirst.setText("");
            etPsdConfirm.setText("");
            //设置成功页面
            setPageTitle(VIEW_STATUS_PSD_OVER);
        }
    }

}

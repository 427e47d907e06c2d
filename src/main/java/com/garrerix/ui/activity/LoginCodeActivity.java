/*
 * Runs the SMS code login screen: the user enters a phone number and checks the agreement, and a
 * tap on the code button asks LoginCodePresenter to send a code. On success,
 * onSendLoginCodeSuccess opens VerificationLoginCodeActivity with the returned RegisterEntity, and
 * this screen closes when that one returns OK under request 1001. WeChat login is not handled
 * here; a WxLoginEvent is posted on the event bus for a subscribed LoginActivity to act on. Most
 * other presenter callbacks have empty bodies on this screen.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garrerix.R;
import com.garrerix.event.LoginUpdateUIEvent;
import com.garrerix.event.WxLoginEvent;
import com.garrerix.mvp.LoginCodeCovenant;
import com.garrerix.mvp.LoginCodePresenter;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.Constants;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.RegisterEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.EditTextUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.TitleBarUtils;
import com.belratro.common.widget.TipsPopup;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 验证码登录页面
 */
public class LoginCodeActivity extends BaseMvpActivity<LoginCodePresenter> implements LoginCodeCovenant.MvpView, View.OnClickListener {
    EditText et_phone;
    TextView rtv_code;
    private RegisterEntity mRegisterEntity;
    /**
     * Agreement checkbox state: it starts false, is toggled only by isContract(), and must be true
     * before a code is sent or WeChat login is posted.
     */
    private boolean mIsContract;
    @Override
    public int getLayout() {
        return R.layout.activity_login_code;
    }

    @Override
    public LoginCodePresenter createPresenter() {
        return new LoginCodePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_phone = findViewById(R.id.et_phone);
        rtv_code = findViewById(R.id.rtv_code);
        initClick();
        // Re-evaluates the code button state after each edit of the phone field.
        EditTextUtils.setTextWatcher(et_phone, editable -> onPhoneTextChanged(editable));
        // The code button starts unselected, because the phone field is empty at first.
        rtv_code.setSelected(false);
    }

    @Override
    public void setTitleBar() {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorTransparent));
        // The title bar's register action first runs the back handling for this screen and then
        // opens RegisterActivity.
        TitleBarUtils.titleRightSetting(titleBar, getString(com.garrerix.iresource.R.string.register), 16f, ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC), new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
                startActivity(RegisterActivity.class);
            }
        });
    }

    private void initClick() {
        rtv_code.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.iv_wx_login).setOnClickListener(this);
        findViewById(R.id.iv_contract).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        findViewById(R.id.tv_user).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 matches the code entry screen launched in onSendLoginCodeSuccess.
        if (requestCode == 1001 && resultCode == RESULT_OK) {//验证码页面返回成功时关闭当前页面
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rtv_code) {
            // Drops rapid repeat taps so only one send request goes out.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            String phone = et_phone.getText().toString();
            // The phone is checked for empty, then for length 11, and then the agreement; only the
            // first failure is reported.
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            } else if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
                showToast("请输入正确的手机号");
                return;
            }
            if (!mIsContract) {
                showTipsPopup();
                return;
            }
            mvpPresenter.sendLoginCode(true, et_phone.getText().toString());

        } else if (v.getId() == R.id.tv_login) {//直接跳转到账号登录页面
            // Runs the back handling for this screen, then opens the password login screen.
            onBackPressed();
            startActivity(LoginActivity.class);
        } else if (v.getId() == R.id.iv_wx_login) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (!mIsContract) {
                showTipsPopup();
                return;
            }
            // LoginActivity subscribes to this event and starts WeChat authorization through its
            // own presenter.
            EventBus.getDefault().post(new WxLoginEvent());
        } else if (v.getId() == R.id.tv_privacy) {//隐私政策
            startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + "2" + "&code=" + SerializableSpTools.getAppPrivacy(), "隐私政策", "", "", "", "", false, 0, true);
        } else if (v.getId() == R.id.tv_user) {
            startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + "1", "用户服务协议", "", "", "", "", false, 0, true);
        } else if (v.getId() == R.id.iv_contract) {
            isContract();
        }
    }

    @Override
    public void onSendLoginCodeSuccess(BaseModel<Object> objectBaseModel, RegisterEntity registEntity) {
        // Keeps the RegisterEntity from the presenter and hands it to the code entry screen in the
        // "data" extra.
        mRegisterEntity = registEntity;
        showToast(getString(com.garrerix.iresource.R.string.send_code_success));
        Intent intent = new Intent(this, VerificationLoginCodeActivity.class);
        intent.putExtras(new BundleBuilder().putSerializable("data", mRegisterEntity).create());
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onSecurityValidateSuc() {//安全验证成功

    }

    @Override
    public void onIMLoginSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onLoginImSuc() {

    }

    @Override
    public void onSecurityValidateCouponSuc() {//领取优惠券 安全验证成功

    }

    @Override
    public void onLoginCodeSuccess(BaseModel<AuthInfo> authInfoBaseModel) {

    }

    @Override
    public void onEmailCodeSuc() {

    }

    @Subscribe
    public void updateUI(LoginUpdateUIEvent data) {
        // Reads the entity from the event without using it.
        data.getRegisterEntity();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Toggles the agreement flag and the checkbox icon; checking it also closes any tip popup
     * still on screen.
     */
    private void isContract() {
        if (mIsContract) {
            mIsContract = false;
            ((ImageView) findViewById(R.id.iv_contract)).setImageDrawable(ContextCompat.getDrawable(LoginCodeActivity.this, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
        } else {
            mIsContract = true;
            ((ImageView) findViewById(R.id.iv_contract)).setImageDrawable(ContextCompat.getDrawable(LoginCodeActivity.this, com.garrerix.iresource.R.mipmap.iv_select_disability));
            if (tipsPopup != null && tipsPopup.isShowing()) {
                tipsPopup.dismiss();
            }
        }
    }

    private TipsPopup tipsPopup;

    /**
     * Creates the tip popup once and reuses it, anchoring it to the agreement checkbox.
     */
    private void showTipsPopup() {
        if (tipsPopup == null) {
            tipsPopup = new TipsPopup(this);
        }
        tipsPopup.showUp(findViewById(R.id.iv_contract));
    }

    /**
     * The code button looks enabled only at exactly 11 characters: 11 selects it, while 10 or 12
     * deselects it. Clicks are still checked in onClick whatever the state.
     */
    Unit onPhoneTextChanged(Editable editable) {
        if (et_phone.getText().length() == 11) {
            rtv_code.setSelected(true);
        } else {
            rtv_code.setSelected(false);
        }
        return null;
    }
}

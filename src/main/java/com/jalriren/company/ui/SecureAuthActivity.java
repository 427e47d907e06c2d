/*
 * Asks the user to confirm identity by SMS code before going on to set a password. The stored
 * account phone is shown masked and is the number used for both sending and checking the code.
 * After the presenter reports the code was sent, a countdown runs on the send button; after it
 * reports success, the screen opens the set-password route and closes itself. The countdown is
 * created on the first send, reused on later sends, and released when the screen is destroyed.
 */
package com.jalriren.company.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.jalriren.company.R;
import com.jalriren.company.mvp.SecureAuthCovenant;
import com.jalriren.company.mvp.SecureAuthPresenter;
import com.belratro.common.CodeCountRadiusDownTimer;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.utils.SerializableSpTools;

/**
 * 安全验证
 */
public class SecureAuthActivity extends BaseMvpActivity<SecureAuthPresenter> implements SecureAuthCovenant.MvpView, View.OnClickListener {

    public TextView commitButton;
    public RadiusTextView sendButton;
    public TextView phoneText;
    public EditText codeInput;
    /**
     * Created lazily on the first successful send and reused so only one countdown drives the
     * button.
     */
    public CodeCountRadiusDownTimer countDownTimer;

    @Override
    public SecureAuthPresenter createPresenter() {
        SecureAuthPresenter presenter = new SecureAuthPresenter();
        presenter.attachView(this);
        return presenter;
    }
    @Override
    public int getLayout() {
        return R.layout.activity_secure_auth;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        commitButton = findViewById(R.id.rtv_commit);
        sendButton = findViewById(R.id.rtv_send);
        phoneText = findViewById(R.id.tv_phone);
        codeInput = findViewById(R.id.et_code);

        // Masks only 11-character numbers, keeping the first three and last four, so "12345678901"
        // shows as "123****8901"; other lengths leave the text unchanged.
        if (SerializableSpTools.getAuthInfo().getPhone().length() == 11) {
            String phone = SerializableSpTools.getAuthInfo().getPhone();
            phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            phoneText.setText(phone);
        }

        sendButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One shared guard drops quick repeated taps on both buttons.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.rtv_send) {
            mvpPresenter.requestSmsCode(SerializableSpTools.getAuthInfo().getPhone());
        } else if (view.getId() == R.id.rtv_commit) {
            // The code is sent as typed, with no local check of length or content.
            mvpPresenter.submitAuthCode(SerializableSpTools.getAuthInfo().getPhone(), codeInput.getText().toString());
        }
    }

    @Override
    public void onCodeSent() {
        showToast("发送成功");
        if (countDownTimer == null) {
            // Counts down 60 seconds in one-second ticks on the send button.
            countDownTimer = new CodeCountRadiusDownTimer(sendButton, 60 * 1000L, 1000L, 1);
        }
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.release();
        }
    }

    @Override
    public void onAuthSuccess() {
        JumpUtil.Companion.jumpTo("/module_company/setPassword");
        // Finished so going back from the password screen does not return to this step.
        finish();
    }

    @Override
    public void setTitleBar() {
        titleBar.y("安全认证");
    }
}

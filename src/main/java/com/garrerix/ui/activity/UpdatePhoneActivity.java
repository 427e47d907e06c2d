/*
 * Changes the account phone number in two server calls: first request a code for the entered
 * number, then submit the number with that code. The submit button is enabled only while the
 * number field holds 11 characters and the code holds 6, rechecked after every edit of either. On
 * success the new number is written into the locally stored AuthInfo. An update event is posted
 * when the screen was opened with state 1, and RESULT_OK is returned.
 */
package com.garrerix.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garrerix.R;
import com.garrerix.event.IsUpdateUserMessageEvent;
import com.garrerix.mvp.UpdatePhoneCovenant;
import com.garrerix.mvp.UpdatePhonePresenter;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.VerifyCodeInputView;

import org.greenrobot.eventbus.EventBus;

public class UpdatePhoneActivity extends BaseMvpActivity<UpdatePhonePresenter> implements UpdatePhoneCovenant.MvpView, View.OnClickListener {
    private TextView rtv_commit, tv_title;
    private EditText tet_phone;
    private VerifyCodeInputView verifyCodeView;
    /**
     * Read from the "state" extra and 0 when absent; only the value 1 triggers the update event.
     */
    private int mState;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent().getExtras() != null) {
            mState = getIntent().getExtras().getInt("state");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_update_phone;
    }

    @Override
    public UpdatePhonePresenter createPresenter() {
        return new UpdatePhonePresenter(this);
    }

    @Override
    public void setTitleBar() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tet_phone = findViewById(R.id.etInput);
        verifyCodeView = findViewById(R.id.viView);
        tv_title = findViewById(R.id.tv_title);
        rtv_commit = findViewById(R.id.rtv_commit);
        rtv_commit.setOnClickListener(this);
        // The button starts disabled with the normal background until setCheckPhoneCode finds both
        // lengths valid.
        rtv_commit.setEnabled(false);
        rtv_commit.setTextColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite));
        rtv_commit.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_verify_normal));
        tet_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                setCheckPhoneCode();
            }
        });
        verifyCodeView.setSendCodeListener(new VerifyCodeInputView.CodeInputListener() {
            @Override
            public void inputContent(String inputContent) {
                setCheckPhoneCode();
            }

            @Override
            public void onSendCode() {
                // The code request uses the field's current text with no length check; the
                // countdown starts only in onEditCodeSuccess.
                mvpPresenter.editCode(tet_phone.getText().toString());
            }

        });
    }

    @Override
    public void onEditCodeSuccess(BaseModel<Object> message) {
        showToast("发送成功");
        // Guarded so a late reply after the view is gone does not start the timer on null.
        if (verifyCodeView != null)
            verifyCodeView.startDownTimer();
    }

    @Override
    public void onEditPhoneSuccess(BaseModel<Object> message) {
        showToast(getString(com.garrerix.iresource.R.string.update_success));
        AuthInfo info = SerializableSpTools.getAuthInfo();
        // The number is read from the field when the reply arrives, not when submit was tapped, so
        // an edit made in between is what gets stored.
        info.setPhone(tet_phone.getText().toString());
        SerializableSpTools.putAuthInfo(info);
        if (mState == 1) {
            EventBus.getDefault().post(new IsUpdateUserMessageEvent());
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        // rtv_commit is the only view given this listener, so it is the only case.
        switch (view.getId()) {
            case R.id.rtv_commit:
                mvpPresenter.editPhone(tet_phone.getText().toString(), verifyCodeView.getInputContent());
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void setCheckPhoneCode() {
        // Only lengths are checked, not content: any 11-character number with a 6-character code
        // enables submit, and a 10-character number keeps it disabled.
        if (tet_phone.getText().length() == 11 && verifyCodeView.getInputContent().length() == 6) {
            rtv_commit.setEnabled(true);
            rtv_commit.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_verify_selected));
        } else {
            rtv_commit.setEnabled(false);
            rtv_commit.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_verify_normal));
        }
    }
}

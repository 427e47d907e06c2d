/*
 * Shows the company name, legal person name and legal person card passed in, then collects the
 * legal person's phone and an SMS code to submit them for that company id. The code button is
 * disabled while a code request is pending. A successful request starts a 60-second countdown on
 * that button, and a failed one re-enables it. Commit sends the company id, phone and code to the
 * presenter. Only a successful result closes the screen with RESULT_OK; a failure leaves it open.
 */
package com.garrerix.signature.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.SignCompInfoContract;
import com.garrerix.signature.presenter.SignatureCompInfoPresenter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.garrerix.signature.CodeCountDownTimer;

import es.dmoral.toasty.Toasty;

/**
 * 企业信息
 */
public class SignatureCompInfoActivity extends BaseMvpActivity<SignatureCompInfoPresenter> implements SignCompInfoContract.MvpView {
    private String mCompanyId;
    private String mCompanyName;
    private String mLegalName;
    private String mLegalCard;
    private EditText mEtLegalPhone;
    private RadiusTextView mRtvCode;
    private EditText mEtCode;
    private CodeCountDownTimer mCountDownTimer;

    @Override
    public void beforeSetView() {
        // Missing keys fall back to empty strings, so the text views show blank text rather than
        // null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCompanyId = bundle.getString("companyId", "");
            mCompanyName = bundle.getString("companyName", "");
            mLegalName = bundle.getString("legalName", "");
            mLegalCard = bundle.getString("legalCard", "");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_signature_com_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView tvCompName = findViewById(R.id.tv_company_name);
        TextView tvLegalName = findViewById(R.id.tv_legal_name);
        TextView tvLegalCard = findViewById(R.id.tv_legal_car);
        mEtLegalPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mRtvCode = findViewById(R.id.btn_code);
        RadiusTextView mRtvCommit = findViewById(R.id.btn_commit);

        tvCompName.setText(mCompanyName);
        tvLegalName.setText(mLegalName);
        tvLegalCard.setText(mLegalCard);

        mRtvCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String phone = mEtLegalPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toasty.normal(SignatureCompInfoActivity.this, SignatureCompInfoActivity.this.getString(com.garrerix.iresource.R.string.signature_com_hint_legal_phone), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mvpPresenter != null) {
                    // The button is disabled before the request so it cannot be sent twice.
                    // getCodeResult either starts the countdown or enables it again.
                    mRtvCode.setEnabled(false);
                    mvpPresenter.getCode(phone);
                }
            }
        });

        mRtvCommit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Both values are trimmed, so a phone or code that is only whitespace counts as
                // empty and is rejected.
                String phone = mEtLegalPhone.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    Toasty.normal(SignatureCompInfoActivity.this, SignatureCompInfoActivity.this.getString(com.garrerix.iresource.R.string.signature_com_hint_legal_phone), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    Toasty.normal(SignatureCompInfoActivity.this, SignatureCompInfoActivity.this.getString(com.garrerix.iresource.R.string.signature_com_hint_code), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mvpPresenter != null) {
                    mvpPresenter.onCommit(mCompanyId, phone, code);
                }
            }
        });
    }

    /**
     * The timer is built once and reused, so later successful requests restart the same 60 000 ms
     * countdown with a 1 000 ms tick on mRtvCode.
     */
    private void downTimer() {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CodeCountDownTimer(mRtvCode, 60 * 1000L, 1000L);
        }
        mCountDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // The timer is released before super.onDestroy so it stops acting on the button once the
        // screen is gone.
        if (null != mCountDownTimer) mCountDownTimer.release();
        super.onDestroy();
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.signature_com_info_title));
    }

    @Override
    public SignatureCompInfoPresenter createPresenter() {
        return new SignatureCompInfoPresenter(this);
    }

    @Override
    public void getCodeResult(boolean isSuccess) {
        // Only a failed request re-enables the button here; after a success the button is left to
        // the countdown timer.
        if (isSuccess) downTimer();
        else mRtvCode.setEnabled(true);
    }

    @Override
    public void compResult(boolean isSuccess) {
        // On failure nothing happens, so the user can correct the input and commit again.
        if (isSuccess) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}

/*
 * Runs the code step of registration. It shows the phone passed in by intent, lets the user type a
 * six-digit code and verifies it with RegisterPresenter.registerCode, either when code input
 * completes or when the check button is tapped. A countdown on tv_time starts on entry and again
 * after each resend through checkRegister succeeds. A verified code opens RegisterActivity with
 * the returned appid and the entity. Back navigation opens LoginActivity or MainActivity depending
 * on the isMain extra. Contract callbacks this screen does not use are left empty.
 */
package com.garrerix.ui.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.KeyboardUtils;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.SetPasswordEntity;
import com.garrerix.mvp.RegisterCovenant;
import com.garrerix.mvp.RegisterPresenter;
import com.garrerix.ui.activity.LoginActivity;
import com.garrerix.ui.activity.RegisterActivity;
import com.garrerix.utils.CodeCountRegisterDownTimer;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.garrerix.widget.user.VerificationCodeInputView;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.RegisterEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterCodeActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterCovenant.MvpView, View.OnClickListener {
    VerificationCodeInputView vciv_code;
    TextView rtv_check;
    TextView tv_time, tvPhone;
    /**
     * Created lazily and reused for both the first countdown and each resend; released in
     * onDestroy.
     */
    private CodeCountRegisterDownTimer mCodeTimer;
    private String mPhoneData;
    private RegisterEntity mEntity;
    /**
     * The latest code text, updated on every input event and on completion; onClick validates this
     * value rather than reading the view.
     */
    private String mCode; //验证码
    private String mAppid;
    /**
     * False unless the intent carries isMain true; decides where back navigation leads.
     */
    private boolean mIsMain;

    /**
     * Masks characters 4 to 7, so "12345678901" becomes "123****8901"; input shorter than 11
     * characters makes substring throw.
     */
    private String getAsteriskPhone(String phone) {
        String asteriskPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        return asteriskPhone;
    }

    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            mPhoneData = getIntent().getExtras().getString("phoneData");
            mIsMain = getIntent().getExtras().getBoolean("isMain");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_register_code;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        vciv_code = findViewById(R.id.vciv_code);
        tv_time = findViewById(R.id.tv_time);
        tvPhone = findViewById(R.id.tvPhone);
        rtv_check = findViewById(R.id.rtv_check);
        rtv_check.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        rtv_check.setSelected(false);
        // Opens the keyboard on the inner EditText so the code can be typed at once.
        KeyboardUtils.showSoftInput(vciv_code.getmEditText());

        if (!TextUtils.isEmpty(mPhoneData)) {
            tvPhone.setText("\u2002(+86)\u2002" + mPhoneData);
        }

        //设置验证码监听
        vciv_code.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {
                mCode = vciv_code.getmEditText().getText().toString();
                // Highlights the check button only at exactly 6 characters, unlike the
                // forgot-password screen, which highlights on any input.
                rtv_check.setSelected(vciv_code.getmEditText().getText().toString().length() == 6);
            }

            @Override
            public void onComplete(String code) {
                mCode = code == null ? "" : code;
                rtv_check.setSelected(code.length() == 6);

                // An empty completion shows a toast and hides the keyboard without sending a
                // request.
                if (mCode == null || mCode.length() == 0) {
                    showToast("验证码不能为空");
                    KeyboardUtils.hideSoftInput(RegisterCodeActivity.this);
                    return;
                }
                RegisterEntity entity = new RegisterEntity();
                entity.setPhone(mPhoneData);
                entity.setCode(mCode);
                // Phone, code and the channel name go as separate form-data parts; the entity is
                // handed over as well, and onRegisterCodeSuccess receives a RegisterEntity that it
                // forwards to RegisterActivity.
                mvpPresenter.registerCode(
                        RequestBody.create(MediaType.parse("multipart/form-data"), entity.getPhone())
                        , RequestBody.create(MediaType.parse("multipart/form-data"), entity.getCode())
                        , RequestBody.create(MediaType.parse("multipart/form-data"), AppApplication.getChannelName(AppApplication.getInstances())), entity);
                KeyboardUtils.hideSoftInput(RegisterCodeActivity.this);
            }
        });

        if (mCodeTimer == null) {
            // Counts 60000 ms in 1000 ms steps on tv_time.
            mCodeTimer = new CodeCountRegisterDownTimer(tv_time, 60000, 1000, 12);
        }

        mCodeTimer.start();

    }


    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void onBackPressed() {

        if (!mIsMain) {
            // Starts the next screen before super.onBackPressed finishes this one, so back leads
            // to login or main instead of only closing this screen.
            startActivity(LoginActivity.class);
        } else {
            startActivity(MainActivity.class);
        }
        super.onBackPressed();
    }

    @Override
    public void onCheckRegisterSuccess(BaseModel<Object> baseModel, String code) {
        showToast(getString(com.garrerix.iresource.R.string.send_code_success));
        // A resend success restarts the same countdown object.
        if (mCodeTimer == null) {
            mCodeTimer = new CodeCountRegisterDownTimer(tv_time, 60000, 1000, 12);
        }

        mCodeTimer.start();
    }

    @Override
    public void onRegisterCodeSuccess(BaseModel<Object> objectBaseModel, RegisterEntity entity) {
        showToast("验证成功");

        mEntity = entity;
        // String concatenation turns the data into text, so null data becomes the string "null".
        mAppid = objectBaseModel.getData() + "";
        // Passes the appid, the verified entity, isMain false, and the bundle started by
        // CommonCalls.bundleWithInt with 3 and "state".
        startActivity(RegisterActivity.class, CommonCalls.bundleWithInt(3, "state").putString("appid", mAppid).putSerializable("data", mEntity).putBoolean("isMain", false).create());
    }

    @Override
    public void onIMLoginSuccess(BaseModel<Object> baseModel) {

    }

    @Override
    public void onAppidLoginSuccess(AuthInfo authInfo) {

    }

    @Override
    public void onUpdateName(String info, String code) {

    }


    @Override
    public void onChangePasswordSuccess(BaseModel<SetPasswordEntity> mLawRegisterEntity, boolean isNext) {

    }

    @Override
    public void setTitleBar() {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorTransparent));
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            //注册校验
            case R.id.tv_time:
                // Tapping the timer text asks for a new code; success comes back through
                // onCheckRegisterSuccess, which restarts the countdown.
                mvpPresenter.checkRegister(RequestBody.create(MediaType.parse("multipart/form-data"), mPhoneData), mPhoneData);
                break;
            case R.id.rtv_check:

                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }


                // Applies the code rules first (empty, then under 6 characters), then requires the
                // phone to be non-empty and exactly 11 characters.
                if (mCode == null || mCode.length() == 0) {
                    showToast("请输入验证码");
                    return;
                }

                if (mCode.length() < 6) {
                    showToast("验证码错误，请输入正确的验证码");
                    return;
                }

                if (TextUtils.isEmpty(mPhoneData)) {
                    showToast("请输入手机号");
                    return;
                } else if (!TextUtils.isEmpty(mPhoneData) && mPhoneData.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }

                RegisterEntity entity = new RegisterEntity();
                entity.setPhone(mPhoneData);
                entity.setCode(mCode);
                mvpPresenter.registerCode(RequestBody.create(MediaType.parse("multipart/form-data"), entity.getPhone())
                        , RequestBody.create(MediaType.parse("multipart/form-data"), entity.getCode())
                        , RequestBody.create(MediaType.parse("multipart/form-data"), AppApplication.getChannelName(AppApplication.getInstances())), entity);

                break;
        }

    }

    @Override
    public void onDestroy() {
        // Releases the countdown before the activity is torn down.
        if (mCodeTimer != null) {
            mCodeTimer.release();
        }
        super.onDestroy();
    }
}

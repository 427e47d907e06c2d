/*
 * Collects a phone number and a six-digit code for password recovery and talks to the server
 * through ForgetCodePhonePresenter. Tapping send in the code view requests a code. Typing the code
 * either submits it automatically once phone and code are complete or waits for the commit button,
 * and both paths call checkChangePad. A successful check posts a ForgetPasswordEvent carrying the
 * phone number for EventBus subscribers, while failure callbacks show the server message as a
 * toast.
 */
package com.garrerix.ui.fragment.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.garrerix.R;
import com.garrerix.event.ForgetPasswordEvent;
import com.garrerix.mvp.ForgetCodePhoneCovenant;
import com.garrerix.mvp.ForgetCodePhonePresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.widget.VerifyCodeInputView;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * @description:忘记密码，输入手机号码
 */
public class ForgetCodePhoneFragment extends BaseMvpFragment<ForgetCodePhonePresenter> implements ForgetCodePhoneCovenant.MvpView, View.OnClickListener {
    /**
     * Set in initView and null before it runs, which onChangePwdCodeSuccess guards against.
     */
    VerifyCodeInputView rtv_send;
    EditText et_phone;
    TextView tv_commit;

    public ForgetCodePhoneFragment() {
    }

    public static ForgetCodePhoneFragment getInstance() {
        ForgetCodePhoneFragment fragment = new ForgetCodePhoneFragment();
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_forget_code_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rtv_send = mView.findViewById(R.id.vciv_code);
        et_phone = mView.findViewById(R.id.et_phone);
        tv_commit = mView.findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        // The selected state is only the visual enabled cue; the button still gets clicks when
        // unselected, so onClick repeats every check.
        tv_commit.setSelected(false);
        rtv_send.setSendCodeListener(new VerifyCodeInputView.CodeInputListener() {
            @Override
            public void onSendCode() {
                // Empty and wrong-length phone numbers are rejected before any request; only
                // exactly 11 characters, as CommonCalls.textLength counts them, reach
                // changePwdCode.
                if (CommonCalls.textLength(et_phone) == 0) {
                    showToast("请输入手机号");
                    return;
                }

                if (CommonCalls.textLength(et_phone) != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                Map<String, RequestBody> params = HttpUtils.changePwdCode(et_phone.getText().toString().trim());
                mvpPresenter.changePwdCode(params);
            }

            @Override
            public void inputContent(String content) {
                // Highlights the commit button as soon as both fields hold something, without
                // checking their lengths.
                tv_commit.setSelected(CommonCalls.trimmedTextLength(et_phone) > 0 && rtv_send.getInputContent().trim().length() > 0);

              // Submits automatically when the phone is 11 characters and the trimmed code is 6,
              // so a full code entry verifies without pressing commit; any later input event that
              // still meets both lengths sends checkChangePad again.
              if (CommonCalls.textLength(et_phone) == 11 && rtv_send.getInputContent().trim().length() == 6) {
                    Map<String, RequestBody> params = HttpUtils.checkChangePad(CommonCalls.trimmedText(et_phone), rtv_send.getInputContent().trim());
                    mvpPresenter.checkChangePad(params);
                }
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the highlight rule in inputContent, so editing the phone alone also
                // updates the button.
                tv_commit.setSelected(CommonCalls.trimmedTextLength(et_phone) > 0 && rtv_send.getInputContent().trim().length() > 0);
            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public ForgetCodePhonePresenter createPresenter() {
        return new ForgetCodePhonePresenter(this);
    }

    @Override
    public void onCheckChangePadFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getMsg());
    }

    @Override
    public void onChangePwdCodeFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getMsg());
    }

    @Override
    public void onChangePwdCodeSuccess(BaseModel<Object> baseModel) {
        showToast(getString(com.garrerix.iresource.R.string.send_code_success));

        if (rtv_send != null) {
            rtv_send.startDownTimer();
        }
    }

    @Override
    public void onCheckChangePadSuccess(BaseModel<Object> baseModel) {
        showToast("验证成功");
        // The phone is read from the field again here, so an edit made while the check was in
        // flight is what subscribers receive.
        EventBus.getDefault().post(new ForgetPasswordEvent(CommonCalls.trimmedText(et_phone)));
        rtv_send.startDownTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                if (CommonCalls.textLength(et_phone) == 0) {
                    showToast("请输入手机号");
                    return;
                }

                if (CommonCalls.textLength(et_phone) != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }

                // Code checks: empty gives one message and 1 to 5 characters gives another; longer
                // codes are not rejected here.
                if (rtv_send.getInputContent().trim().length() == 0) {
                    showToast("请输入验证码");
                    return;
                }

                if (rtv_send.getInputContent().trim().length() < 6) {
                    showToast("验证码错误，请输入正确的验证码");
                    return;
                }

                Map<String, RequestBody> params = HttpUtils.checkChangePad(CommonCalls.trimmedText(et_phone), rtv_send.getInputContent().trim());
                mvpPresenter.checkChangePad(params);

                break;
        }

    }

}

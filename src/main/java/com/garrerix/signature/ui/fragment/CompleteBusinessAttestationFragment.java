/*
 * Collects a phone number and a verification code for a business attestation, asks the presenter
 * to send the code, and submits the id, phone and code to move on. The id comes from the fragment
 * arguments and is read in beforeSetView. initView looks up the views, optionally locks the phone
 * field and only then wires the buttons, so the click handlers can rely on those views being
 * present. Presenter callbacks report back: a successful code request starts the countdown on the
 * send button, a successful submission posts a BusinessAttestationUIEvent on the EventBus, and
 * each failure only shows the server message.
 */
package com.garrerix.signature.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.signature.CodeCountDownTimer;
import com.garrerix.signature.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.CompleteBusinessAttestationCovenant;
import com.garrerix.signature.event.BusinessAttestationUIEvent;
import com.garrerix.signature.presenter.CompleteBusinessAttestationPresenter;
import com.garrerix.signature.ui.activity.BusinessAttestationActivity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class CompleteBusinessAttestationFragment extends BaseMvpFragment<CompleteBusinessAttestationPresenter> implements CompleteBusinessAttestationCovenant.MvpView {

    /**
     * Attestation id read from the "id" argument and sent unchanged with the phone and code on
     * submit; it stays null if the fragment was created without arguments.
     */
    private String mId;
    private EditText et_phone;
    private EditText et_code;
    private RadiusTextView rtv_send;
    /**
     * Created in initView and bound to the send button; started only after a successful code
     * request and released in onDestroy.
     */
    private CodeCountDownTimer mCodeCountDownTimer;

    /**
     * Factory that stores id under the "id" key, which beforeSetView reads back, so the value
     * travels in the arguments bundle rather than a field.
     */
    public static CompleteBusinessAttestationFragment getInstance(String id) {
        CompleteBusinessAttestationFragment fragment = new CompleteBusinessAttestationFragment();
        Bundle bundle = new BundleBuilder().putString("id", id).create();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initOnClick() {
        rtv_send.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Sending requires a non-empty phone of exactly 11 characters; the length is
                // measured on the raw text, so surrounding spaces count toward the 11.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }

                if (et_phone.getText().toString().length() != 11) {
                    showToast("手机号不正确");
                    return;
                }
                Map<String, RequestBody> params = SignatureHttpUtils.sendCode(et_phone.getText().toString(), 1);
                mvpPresenter.sendCode(params);
            }
        });
        // Submit repeats the phone checks, then requires a non-empty code whose trimmed length is
        // at least 6; for example " 12345" passes the empty check but trims to 5 and is rejected,
        // while the value sent is the untrimmed text.
        mContext.findViewById(R.id.rtv_commit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }

                if (et_phone.getText().toString().length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }

                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }

                if (et_code.getText().toString().trim().length() < 6) {
                    showToast("验证码错误，请输入正确的验证码");
                    return;
                }
                Map<String, RequestBody> params = SignatureHttpUtils.isNextAction(mId, et_phone.getText().toString(), et_code.getText().toString());
                mvpPresenter.isNextAction(params);
            }
        });
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mId = getArguments().getString("id");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_complete_business_attestation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_phone = mContext.findViewById(R.id.et_phone);
        et_code = mContext.findViewById(R.id.et_code);
        rtv_send = mContext.findViewById(R.id.rtv_send);

        // Casts the host to BusinessAttestationActivity, so this fragment must be attached to that
        // activity; when it reports 1, the phone is filled from stored auth info and cannot be
        // edited.
        if (((BusinessAttestationActivity) getActivity()).getIsCertifica() == 1) {
            et_phone.setText(SerializableSpTools.getAuthInfo().getPhone());
            et_phone.setEnabled(false);
        } else {
            et_phone.setEnabled(true);
        }


        // Built here with 60 * 1000 and 1000 but not started until onSendCodeSuccess.
        mCodeCountDownTimer = new CodeCountDownTimer(rtv_send, 60 * 1000, 1000, 1);


        // Must run after the lookups above, since the listeners read et_phone, et_code and
        // rtv_send.
        initOnClick();
    }

    @Override
    public CompleteBusinessAttestationPresenter createPresenter() {
        return new CompleteBusinessAttestationPresenter(this);
    }

    @Override
    public void onIsHandlerDealSuccess(BaseModel<Object> baseModel) {
        showToast(baseModel.getMsg());
        // The fragment does not navigate itself; besides the toast, this event is its only signal
        // that the submission succeeded.
        EventBus.getDefault().post(new BusinessAttestationUIEvent());

    }

    @Override
    public void onIsHandlerDealFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getMsg());
    }

    @Override
    public void onSendCodeSuccess(BaseModel<Object> baseModel) {
        showToast(getString(com.garrerix.iresource.R.string.send_code_success));
        // The countdown is started only here, so a failed code request leaves the send button
        // without a countdown.
        if (mCodeCountDownTimer != null) {
            mCodeCountDownTimer.start();
        }
    }

    @Override
    public void onSendCodeFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getMsg());
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before initView has created the timer; it is released
        // before the superclass teardown runs.
        if (mCodeCountDownTimer != null) {
            mCodeCountDownTimer.release();
        }
        super.onDestroy();
    }
}

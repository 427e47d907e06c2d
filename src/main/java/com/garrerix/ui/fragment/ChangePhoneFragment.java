/*
 * Changes the phone number bound to a group. The user enters the new number and a verification
 * code sent to it, sets an option toggle, and submits through the presenter. Sending a code first
 * checks the number, then asks the presenter. On success a 60-second CodeCountDownTimer ticking
 * each second is started on the send button; it is created once, reused, and released in
 * onDestroy. Commit disables itself while a request is pending. onChangeMoreSuc(false) re-enables
 * it, and onChangeMoreSuc(true) finishes the activity and jumps to the group route.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.R;
import com.garrerix.mvp.ChangePhoneCovenant;
import com.garrerix.mvp.ChangePhonePresenter;
import com.garrerix.signature.CodeCountDownTimer;
import com.garrerix.signature.event.ChangeTypeEvent;
import com.garrerix.widget.IsSelectView;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneFragment extends BaseMvpFragment<ChangePhonePresenter> implements ChangePhoneCovenant.MvpView {
    private EditText et_phone;
    private EditText et_code;
    private RadiusTextView rtv_send;
    private RadiusTextView rtv_service;
    private IsSelectView isv_remove;
    /**
     * Read from the arguments in beforeSetView; null if none were set, and passed as-is to
     * changeMore.
     */
    private String mGroupId;

    /**
     * Static entry point forwarding to the private handleSendCode.
     */
    public static void onSendCodeClick(ChangePhoneFragment fragment, View viewById) {
        fragment.handleSendCode(viewById);
    }

    public static void onServiceClick(View viewById) {
        postServiceEvent(viewById);
    }


    public static ChangePhoneFragment getInstance(String groupId){
        ChangePhoneFragment convenienceFragment = new ChangePhoneFragment();
        convenienceFragment.setArguments(new BundleBuilder().putString("groupId", groupId).create());
        return convenienceFragment;
    }


    @Override
    public void beforeSetView(@Nullable Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        if (null != getArguments()) {
            mGroupId = getArguments().getString("groupId");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_change_phone;
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rtv_service = (RadiusTextView) mView.findViewById(R.id.rtv_service);
        et_phone = (EditText) mView.findViewById(R.id.et_phone);
        et_code = (EditText) mView.findViewById(R.id.et_code);
        isv_remove = (IsSelectView) mView.findViewById(R.id.isv_remove);
        rtv_send = (RadiusTextView) mView.findViewById(R.id.rtv_send);
        mView.findViewById(R.id.rtv_commit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The checks run in order and stop at the first failure: empty phone, length other
                // than exactly 11 (a 10-digit entry fails), empty code, trimmed code shorter than
                // 6 (e.g. "12345 " trims to 5), and finally a number equal to the logged-in phone.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                if (et_phone.getText().toString().length() != 11) {
                    showToast("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }
                if (et_code.getText().toString().trim().length()<6){
                    showToast("验证码错误，请输入正确的验证码");
                    return;
                }
                // contentEquals compares the stored phone with the Editable's characters directly,
                // so no conversion to String is needed.
                if (SerializableSpTools.getAuthInfo().getPhone().contentEquals(et_phone.getText())) {
                    showToast("手机号不能与当前登录手机号相同，请重新输入");
                    return;
                }
                // Disabling blocks a second submit while the request is in flight; only
                // onChangeMoreSuc(false) turns it back on.
                mView.findViewById(R.id.rtv_commit).setEnabled(false);
                // The toggle becomes "1" when selected and "2" otherwise.
                mvpPresenter.changeMore(et_phone.getText().toString(),et_code.getText().toString(), String.valueOf(isv_remove.getIsSelect() ? 1 : 2),mGroupId);
            }
        });
        rtv_send.setOnClickListener(new FragmentClickListener(this,2));
        rtv_service.setOnClickListener(new ChangeFragmentClickListener(2));

    }

    @Override
    public void onChangeMoreSuc(boolean isUpload) {
        if(isUpload) {
            showToast("提交成功");
            getActivity().finish();
            JumpUtil.Companion.jumpTo("/app/change/backToGroup");
            return;
        }
        mView.findViewById(R.id.rtv_commit).setEnabled(true);
    }



    private void handleSendCode(View viewById) {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        // Sending a code repeats only the two phone checks; the code field is not required here.
        if (et_phone.getText().toString().length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        mvpPresenter.sendCode(et_phone.getText().toString());
    }

    private CodeCountDownTimer mCodeCountDownTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only if a code was ever sent successfully, hence the null check.
        if(mCodeCountDownTimer != null){
            mCodeCountDownTimer.release();
        }
    }

    @Override
    public void onSendCodeSuc() {
        showToast("发送成功");
        // Built lazily on the first success; later successes restart the same instance, with 60 *
        // 1000 = 60000 ms in total and a 1000 ms tick.
        if(mCodeCountDownTimer == null) {
            mCodeCountDownTimer = new CodeCountDownTimer(rtv_send, 60 * 1000, 1000, 1);
        }
        mCodeCountDownTimer.start();
    }


    @Override
    public ChangePhonePresenter createPresenter() {
        return new ChangePhonePresenter(this);
    }


    /**
     * Posts event type 1, the same value ChangeLawGroupFragment posts for its service action.
     */
    private static void postServiceEvent(View viewById) {
        EventBus.getDefault().post(new ChangeTypeEvent(1));
    }
}

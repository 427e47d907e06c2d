/*
 * Runs a two-step password reset inside one container by swapping fragments. beforeSetView reads a
 * phone and a state from the extras. initView opens the new-password step directly when state is 1
 * and the phone is non-empty, and opens the code/phone step otherwise. The screen registers for
 * EventBus, so a posted ForgetPasswordEvent moves the container to the new-password step for the
 * phone the event carries. No presenter is created.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.garrerix.R;
import com.garrerix.event.ForgetPasswordEvent;
import com.garrerix.ui.fragment.user.ForgetCodePhoneFragment;
import com.garrerix.ui.fragment.user.ForgetNewPasswordFragment;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.FragmentManagerUtils;
import com.belratro.common.utils.TitleBarUtils;

import org.greenrobot.eventbus.Subscribe;

public class ForgetPasswordActivity extends BaseMvpActivity {

    private String mPhone;
    private int mState;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Missing extras leave mPhone null and mState 0, which makes initView pick the code/phone
        // step.
        if (getIntent().getExtras() != null) {
            mPhone = getIntent().getExtras().getString("phone");
            mState = getIntent().getExtras().getInt("state");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // For example, state 1 with phone "" still falls to the code/phone step, because both
        // conditions must hold.
        if (mState == 1 && !TextUtils.isEmpty(mPhone)) {
            forgetNewPasswordUI(mPhone);
        } else {
            forgetCodePhoneUI();
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorTransparent));

        // Right action with empty text: it closes this screen, finishes any LoginCodeActivity,
        // then starts RegisterActivity, in that order.
        TitleBarUtils.titleRightSetting(titleBar, "", 16f
                , ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC), new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        onBackPressed();
                        ActivityUtils.finishActivity(LoginCodeActivity.class);
                        startActivity(RegisterActivity.class);
                    }
                });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    private void forgetCodePhoneUI() {
        FragmentManagerUtils.replace(R.id.fl_layout, getSupportFragmentManager(), ForgetCodePhoneFragment.getInstance());
    }

    private void forgetNewPasswordUI(String phone) {
        FragmentManagerUtils.replace(R.id.fl_layout, getSupportFragmentManager(),
                ForgetNewPasswordFragment.getInstance(phone));
    }

    /**
     * Called for each posted event while registered; each call replaces the container content with
     * a new new-password fragment.
     */
    @Subscribe
    public void updateUI(ForgetPasswordEvent event) {
        forgetNewPasswordUI(event.getPhone());
    }
}

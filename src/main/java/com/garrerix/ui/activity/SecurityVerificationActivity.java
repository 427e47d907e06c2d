/*
 * Collects a six-character verification code for the stored phone number and, once the presenter
 * accepts it, moves the user to the next step. The "state" extra read in beforeSetView selects a
 * mode (0, 2 or any other value); initView lays each mode out differently and
 * onVerificationCodeSuc routes each differently. Taps on send and commit are passed to the
 * presenter, which calls back onSendCodeSuc to start the resend countdown and
 * onVerificationCodeSuc to navigate and close. A text watcher keeps the commit button disabled
 * until exactly six characters are entered.
 */
package com.garrerix.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.util.ResourceUtil;
import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.R;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.mvp.SecurityVerificationCovenant;
import com.garrerix.mvp.SecurityVerificationPresenter;
import com.garrerix.signature.CodeCountDownTimer;
import com.garrerix.ui.activity.user.LogoutActivity;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.EditTextUtils;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;

import kotlin.Unit;

/**
 *安全验证 & 修改绑定手机号 & 修改密码
 */
public class SecurityVerificationActivity extends BaseMvpActivity<SecurityVerificationPresenter> implements SecurityVerificationCovenant.MvpView, View.OnClickListener {

    private EditText et_code; //验证码
    private RadiusTextView rtv_send;  //发送验证码
    private TextView tv_phone;
    private TextView tv_tips;  //温馨提示
    /**
     * Created on the first successful send and reused for later sends; released in onDestroy.
     */
    private CodeCountDownTimer mCodeCountDownTimer; //倒计时
    private LinearLayout ll_content;
    private LinearLayout ll_layout;
    private TextView rtv_commit;
    private TextView tv_title;
    /**
     * Only forwarded onward in mode 0, to the change-message route.
     */
    private GroupDetailEntity mGroupDetailEntity;
    /**
     * Stays 0 when the intent has no extras, which selects the security-verification mode.
     */
    private int mState;//状态

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Read here, before initView runs, so mState is already set when the layout branch is
        // chosen; with no extras, mState stays 0 and mGroupDetailEntity stays null.
        if (getIntent().getExtras() != null) {
            mGroupDetailEntity = (GroupDetailEntity) getIntent().getExtras().getSerializable("groupDetail");
            mState = getIntent().getExtras().getInt("state");
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_security_verification;
    }

    @Override
    public void setTitleBar() {
        titleBar.q(SizeUtil.dp2px(20.0f));
    }

    @Override
    public SecurityVerificationPresenter createPresenter() {
        return new SecurityVerificationPresenter(this);
    }


    @Override
    public void initView(Bundle bundle) {
        et_code = (EditText) findViewById(R.id.et_code);
        rtv_send = (RadiusTextView) findViewById(R.id.rtv_send);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rtv_commit = (TextView) findViewById(R.id.rtv_commit);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Starts disabled; updateCommitButton enables it only once the code has exactly six
        // characters.
        rtv_commit.setEnabled(false);

        // Mode 0 uses a narrow top margin, shows the tips text and hides ll_layout.
        if (mState==0){
            titleBar.y("安全验证");

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
            layoutParams.topMargin = SizeUtil.dp2px(15);
            ll_content.setLayoutParams(layoutParams);
            ll_content.setPadding(SizeUtil.dp2px(20), 0, SizeUtil.dp2px(20), 0);
            ll_layout.setVisibility(View.GONE);
            tv_tips.setVisibility(View.VISIBLE);


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rtv_commit.getLayoutParams();
            layoutParams1.topMargin = SizeUtil.dp2px(84);
            rtv_commit.setLayoutParams(layoutParams1);

            rtv_commit.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_d5_bg));
        }else if (mState==2){
            titleBar.s(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_999999));
            titleBar.v( 18);
            ResourceUtil resourceUtil = titleBar.l0;
            CharSequence logoutText = null;
            // If the text lookup throws, logoutText stays null and is passed on as null.
            try {
                logoutText = resourceUtil.a.getText(com.garrerix.iresource.R.string.sign_btn_logout);
            } catch (Exception e) {
                // 文本获取失败时右侧文字为空
            }
            titleBar.r(logoutText);
            // NoDoubleClickListener is used so a quick double tap does not open LogoutActivity
            // twice.
            titleBar.p(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                   startActivity(LogoutActivity.class);
                }
            });

            rtv_commit.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_d8_bg));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
            layoutParams.topMargin = SizeUtil.dp2px(60);
            ll_content.setLayoutParams(layoutParams);
            ll_content.setPadding(SizeUtil.dp2px(32), 0, SizeUtil.dp2px(32), 0);
            ll_layout.setVisibility(View.VISIBLE);
            tv_tips.setVisibility(View.GONE);
            titleBar.e(5).getPaint().setFakeBoldText(true);
            rtv_send.getDelegate().z = SizeUtil.dp2px(15);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tv_phone.getLayoutParams();
            layoutParams2.topMargin = SizeUtil.dp2px(7);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rtv_commit.getLayoutParams();
            layoutParams1.topMargin = SizeUtil.dp2px(55);
            rtv_commit.setLayoutParams(layoutParams1);

            tv_title.setText("修改密码");
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/alihyaihei.ttf");
            tv_title.setTypeface(typeface);

        }else {
            rtv_commit.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_d8_bg));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
            layoutParams.topMargin = SizeUtil.dp2px(60);
            ll_content.setLayoutParams(layoutParams);
            ll_content.setPadding(SizeUtil.dp2px(32), 0, SizeUtil.dp2px(32), 0);
            ll_layout.setVisibility(View.VISIBLE);
            tv_tips.setVisibility(View.GONE);
            rtv_send.getDelegate().z = SizeUtil.dp2px(15);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tv_phone.getLayoutParams();
            layoutParams2.topMargin = SizeUtil.dp2px(7);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rtv_commit.getLayoutParams();
            layoutParams1.topMargin = SizeUtil.dp2px(55);
            rtv_commit.setLayoutParams(layoutParams1);

            tv_title.setText("修改绑定手机号");
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/alihyaihei.ttf");
            tv_title.setTypeface(typeface);

        }


        //监听验证码输入
        EditTextUtils.setTextWatcher(et_code, this::updateCommitButton);


        // Masks the middle digits, e.g. "12345678901" becomes "123" + "****" + "8901" =
        // "123****8901"; for any other length tv_phone keeps its layout text.
        if (SerializableSpTools.getAuthInfo().getPhone().length() == 11) {
            String phone = SerializableSpTools.getAuthInfo().getPhone().substring(0, 3) + "****" +
                    SerializableSpTools.getAuthInfo().getPhone().substring(7, 11);
            tv_phone.setText(phone);
        }
        findViewById(R.id.rtv_send).setOnClickListener(this);
        rtv_commit.setOnClickListener(this);
    }

    /**
     * 更新按钮状态
     */
    Unit updateCommitButton(Editable editable) {
        // Mode 0 toggles between one pair of backgrounds, every other mode between another pair;
        // in both, only a length of exactly 6 enables the button, so 5 or 7 characters disable it.
        if (mState==0){
            if (et_code.getText().length() == 6 ) {
                rtv_commit.setEnabled(true);
                rtv_commit.setBackground(ContextCompat.getDrawable(SecurityVerificationActivity.this, R.drawable.bg_radius_006edc_5dp));
            } else {
                rtv_commit.setEnabled(false);
                rtv_commit.setBackground(ContextCompat.getDrawable(SecurityVerificationActivity.this, R.drawable.bt_d5_bg));
            }
        }else {
            if (et_code.getText().length() == 6 ) {
                rtv_commit.setEnabled(true);
                rtv_commit.setBackground(ContextCompat.getDrawable(SecurityVerificationActivity.this, R.drawable.gradient_verification_bg));
            } else {
                rtv_commit.setEnabled(false);
                rtv_commit.setBackground(ContextCompat.getDrawable(SecurityVerificationActivity.this, R.drawable.bt_d8_bg));
            }
        }
        // Returning null fills the Unit result that the watcher callback type expects.
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rtv_send) {
            mvpPresenter.sendCode();
        }
        if (v.getId() == R.id.rtv_commit) {
            // An empty code shows the hint toast and never reaches the presenter.
            if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(et_code)) {
                showToast(getString(com.garrerix.iresource.R.string.signature_com_hint_code));
                return;
            }
            // The presenter answers through onVerificationCodeSuc when the code is accepted.
            mvpPresenter.verificationCode(et_code.getText().toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the timer here stops it from updating rtv_send after the screen is gone.
        if (mCodeCountDownTimer != null) mCodeCountDownTimer.release();
    }


    @Override
    public void onSendCodeSuc() {
        showToast("发送成功");
        // The timer runs for 60 * 1000 ms with 1000 ms ticks, which gives 60 one-second steps; a
        // later send restarts the same instance instead of creating a new one.
        if (mCodeCountDownTimer == null)
            mCodeCountDownTimer = new CodeCountDownTimer(rtv_send, 60 * 1000, 1000, 1);
        mCodeCountDownTimer.start();
    }

    @Override
    public void onVerificationCodeSuc(int contractType) {
        //0==安全验证
        if (mState==0){

            // Mode 0 forwards the group detail from the intent together with the contract type
            // returned by the presenter.
            JumpUtil.Companion.jumpTo("/app/change/changeMessage", new BundleBuilder()
                    .putSerializable("groupDetail", mGroupDetailEntity)
                    .putInt("contract_type", contractType)
                    .create());

        }
        //1==换手机号
        if (mState==1){
            JumpUtil.Companion.jumpTo("/app/updatePhone");
        }

        //2==修改密码
        if (mState==2){
            JumpUtil.Companion.jumpTo("/app/updatePassword");
        }


        // Runs in every mode, so a state other than 0, 1 or 2 just closes the screen without
        // navigating.
        finish();
    }

}

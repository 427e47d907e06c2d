/*
 * Lets the user pick one of three certification kinds by tapping its icon, then opens the matching
 * edit screen for a result when they submit. `setSelect` stores the choice in `mState` and swaps
 * the three icons so only the chosen one looks active. `onClick` reads `mState` to choose the
 * target screen, always using request code 1001. When that screen returns OK, this one passes OK
 * to its own caller and closes. The `isMain`, `isRegister` and `isUserMessage` extras control the
 * event posted at start-up, the back-press route and the data handed to the edit screens.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.event.SelectMainItemEvent;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.utils.BundleBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 选择认证类型
 */
public class AttestationListActivity extends BaseMvpActivity implements View.OnClickListener {

    //认证类型0用户认证 1企业认证 2律师认证
    private int mState;

    /**
     * These flags are read from the extras in `beforeSetView` and stay false when there are no
     * extras or a key is missing.
     */
    private boolean mIsMain;
    private boolean mIsRegister;
    private boolean mIsUserMessage;
    /**
     * Sets all three icons on each call so exactly one shows its selected image. A type other than
     * 0, 1 or 2 still updates `mState` but leaves the icons unchanged.
     */
    private void setSelect(int type) {
        mState = type;
        if (type == 0) {
            iv_user.setImageDrawable(ContextCompat
                    .getDrawable(this, R.mipmap.user_att));
            iv_b.setImageDrawable(ContextCompat
                    .getDrawable(this, R.mipmap.no_b_att));
            iv_lawyer.setImageDrawable(ContextCompat
                    .getDrawable(this, R.mipmap.no_lawyer_att));
        } else if (type == 1) {
            iv_user.setImageDrawable(ContextCompat
                    .getDrawable(this, R.mipmap.no_user_att));
            iv_b.setImageDrawable(ContextCompat
                    .getDrawable(this, R.mipmap.b_att));
            iv_lawyer.setImageDrawable(ContextCompat
                    .getDrawable(this, R.mipmap.no_lawyer_att));
        } else if (type == 2) {
            iv_user.setImageDrawable(ContextCompat
                    .getDrawable(this, R.mipmap.no_user_att));
            iv_b.setImageDrawable(ContextCompat
                    .getDrawable(this, R.mipmap.no_b_att));
            iv_lawyer.setImageDrawable(ContextCompat
                    .getDrawable(this, R.mipmap.lawyer_att));
        }
    }

    /**
     * Assigned in `initView` before its first call to `setSelect`, which uses all three, so they
     * must be found before any selection is made.
     */
    ImageView iv_user;
    ImageView iv_b;
    ImageView iv_lawyer;

    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            mIsMain = getIntent().getExtras().getBoolean("isMain");
            mIsRegister = getIntent().getExtras().getBoolean("isRegister");
            mIsUserMessage = getIntent().getExtras().getBoolean("isUserMessage");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_attestation_list;
    }

    @Override
    public void initView(Bundle bundle) {
        iv_user = findViewById(R.id.iv_user);
        iv_b = findViewById(R.id.iv_b);
        iv_lawyer = findViewById(R.id.iv_lawyer);
        // Selecting type 0 first means that submitting without tapping an icon opens the user edit
        // screen.
        setSelect(0);
        findViewById(R.id.iv_user).setOnClickListener(this);
        findViewById(R.id.iv_b).setOnClickListener(this);
        findViewById(R.id.iv_lawyer).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        // Posts `SelectMainItemEvent(0)` once at start-up when the screen was opened with
        // `isMain`.
        if (mIsMain) {
            EventBus.getDefault().post(new SelectMainItemEvent(0));
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When an edit screen opened with request code 1001 reports success, this screen passes OK
        // on to its own caller and closes.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from the main flow, pressing back starts `MainActivity` and passes
        // `isRegister` to it. `super.onBackPressed` then still closes this screen.
        if (mIsMain) {
            if (mIsRegister) {
                // During registration, every open activity is finished before `MainActivity` is
                // started, so the main screen opens on a cleared stack.
                ActivityUtils.finishAllActivities();
            }
            startActivity(MainActivity.class, new BundleBuilder()
                    .putBoolean("isRegister", mIsRegister)
                    .create());
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_user) {
            setSelect(0);
        } else if (v.getId() == R.id.iv_b) {
            setSelect(1);
        } else if (v.getId() == R.id.iv_lawyer) {
            setSelect(2);
        } else if (v.getId() == R.id.tv_commit) {
            // The final `else` catches type 2 and any other value, so every submit opens one of
            // the three edit screens.
            if (mState == 0) {
                // Each edit screen gets the same `isUserMessage` flag and request code 1001, so
                // `onActivityResult` handles all three in the same way.
                startActivityForResult(EditUserMessageActivity.class, 1001, new BundleBuilder()
                        .putBoolean("isUserMessage", mIsUserMessage)
                        .create());
            } else if (mState == 1) {
                startActivityForResult(EditBusinessMessageActivity.class, 1001, new BundleBuilder()
                        .putBoolean("isUserMessage", mIsUserMessage)
                        .create());
            } else {
                startActivityForResult(EditLawyerMessageActivity.class, 1001, new BundleBuilder()
                        .putBoolean("isUserMessage", mIsUserMessage)
                        .create());
            }
        }
    }


    @Override
    public void setTitleBar() {
        titleBar.n(18.0F);
        titleBar.k(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.j(getString(com.garrerix.iresource.R.string.attestation));
        TextView mTvRight = titleBar.e(5);
        Drawable rightDrawable = ContextCompat.getDrawable(this, com.garrerix.iresource.R.drawable.bg_sp_bottom_small);
        rightDrawable.setBounds(0, 0, ScreenUtils.instance(this).dip2px(20),
                ScreenUtils.instance(this).dip2px(5));
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created, so this screen makes no presenter calls.
        return null;
    }
}

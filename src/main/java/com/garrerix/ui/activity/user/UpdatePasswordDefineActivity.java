/*
 * Changes the user's password from two password fields and links to the account deletion screen.
 * The commit button passes the new and repeated passwords straight to the presenter with no check
 * here. On success the screen shows a toast and goes back. The title bar gets a grey right-side
 * text whose click opens LogoutActivity.
 */
package com.garrerix.ui.activity.user;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.util.ResourceUtil;
import com.garrerix.R;
import com.garrerix.mvp.UpdatePasswordDefineCovenant;
import com.garrerix.mvp.UpdatePasswordDefinePresenter;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.widget.IsShowEditTextView;

public class UpdatePasswordDefineActivity extends BaseMvpActivity<UpdatePasswordDefinePresenter> implements UpdatePasswordDefineCovenant.MvpView, View.OnClickListener {

    private IsShowEditTextView isiv_new_password,isiv_define_password;
    private TextView tv_title;

    @Override
    public int getLayout() {
        return R.layout.activity_update_password_define;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isiv_new_password = findViewById(R.id.isiv_new_password);
        isiv_define_password = findViewById(R.id.isiv_define_password);
        tv_title = findViewById(R.id.tv_title);
        // The title font is loaded from assets each time the view is set up and is applied only to
        // tv_title.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(),"fonts/alihyaihei.ttf");
        tv_title.setTypeface(typeface);

        findViewById(R.id.rtv_commit).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtv_commit:
                // The values of both fields are passed as they are. Any rule that they match or
                // meet a length is not enforced on this screen.
                mvpPresenter.updatePassword(isiv_new_password.getText(),isiv_define_password.getText());
                break;
        }
    }

    @Override
    public void onUpdatePasswordSuccess(BaseModel<Object> response) {
        showToast(getString(com.garrerix.iresource.R.string.update_success));
        // Going back after the toast returns the user to the screen that opened this one once the
        // update succeeds.
        onBackPressed();
    }

    @Override
    public void setTitleBar() {
        titleBarMain(getString(com.garrerix.iresource.R.string.update_password_tile));
        titleBar.s(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_999999));
        titleBar.v(18);
        // 通过标题栏的资源工具取文字，取不到时为null
        ResourceUtil resourceUtil = titleBar.l0;
        CharSequence logoutText = null;
        // Any exception from the lookup is swallowed, so logoutText is either the string resource
        // or null before it is handed on.
        try {
            logoutText = resourceUtil.a.getText(com.garrerix.iresource.R.string.sign_btn_logout);
        } catch (Exception e) {
        }
        titleBar.r(logoutText);
        titleBar.e(5).getPaint().setFakeBoldText(true);//字体加粗
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The right-side title action opens account deletion directly. No confirmation is
                // shown at this step.
                startActivity(LogoutActivity.class);
            }
        });
        // SOFT_INPUT_ADJUST_RESIZE makes the window shrink when the keyboard opens, which keeps
        // the lower password field and commit button reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public UpdatePasswordDefinePresenter createPresenter() {
        return new UpdatePasswordDefinePresenter(this);
    }
}

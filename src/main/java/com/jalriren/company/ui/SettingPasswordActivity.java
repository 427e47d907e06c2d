/*
 * Collects a signing password and its confirmation and, on commit, hands both to the presenter
 * together with the origin id from the stored auth info. The presenter is attached to this
 * activity when it is created, and it reports success through onPasswordSet. On success the
 * activity broadcasts refresh events, opens a success tips page, closes the earlier screens of the
 * setup flow and then finishes itself.
 */
package com.jalriren.company.ui;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalriren.company.R;
import com.jalriren.company.mvp.SettingPasswordCovenant;
import com.jalriren.company.mvp.SettingPasswordPresenter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.event.CpyRefreshEvent;
import com.belratro.common.event.SigningCenterEvent;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.TitleEditImgText;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置密码
 */
public class SettingPasswordActivity extends BaseMvpActivity
        implements SettingPasswordCovenant.MvpView, View.OnClickListener {

    public TitleEditImgText passwordInput;
    public TitleEditImgText confirmPasswordInput;

    @Override
    public final BasePresenter createPresenter() {
        // 创建Presenter并绑定到当前View
        SettingPasswordPresenter p = new SettingPasswordPresenter();
        // The view is attached before the presenter is returned, so the presenter's onPasswordSet
        // callback reaches this activity.
        p.attachView(this);
        return p;
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_setting_password;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // Both input widgets are looked up here, and onClick reads their text, so a click can only
        // arrive after this lookup.
        passwordInput = this.findViewById(R.id.teit_psd);
        confirmPasswordInput = this.findViewById(R.id.teit_define);
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The origin id is read from the stored auth info at click time. Both entries are passed
        // exactly as typed, and this activity does not compare them itself.
        if (v.getId() == R.id.tv_commit) {
            ((SettingPasswordPresenter) mvpPresenter).submitSignPassword(SerializableSpTools.getAuthInfo().getOriginId(),passwordInput.getText(), confirmPasswordInput.getText());
        }
    }

    @Override
    public final void setTitleBar() {
        titleBar.y("设置签署密码");
    }

    @Override
    public final void onPasswordSet() {
        // Both events are posted before any navigation, so their subscribers can refresh while
        // this screen is still closing.
        EventBus.getDefault().post(new CpyRefreshEvent());
        EventBus.getDefault().post(new SigningCenterEvent(true));
        // The tips page is configured only through this bundle: state 2, an icon, a title, a
        // message and the button text.
        JumpUtil.Companion.jumpTo("/module_company/addSucTips",
                new BundleBuilder()
                        .putInt("state", 2)
                        .putInt("imgRes", com.garrerix.iresource.R.drawable.add_personnel_icon)
                        .putString("title", "设置成功")
                        .putString("content", "设置成功！")
                        .putString("commitTitle", "返回")
                        .create());
        // The auth and business-setting screens are closed as well, so leaving the tips page does
        // not lead back into the finished setup flow.
        ActivityUtils.finishActivity(SecureAuthActivity.class);
        ActivityUtils.finishActivity(BusinessSettingActivity.class);
        finish();
    }
}

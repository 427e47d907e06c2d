/*
 * Wires each settings row in initView through NoDoubleClickListener handlers. These lead to two
 * router routes, MyDeviceActivity, a notification popup, a version check through
 * SystemSettingPresenter and a logout popup. The popups get listener objects built with this
 * activity, and the static handlers below take the activity as a parameter. The notification label
 * is refreshed in onResume, so a change made in the system screen shows on return. The version
 * answer arrives in onUpdateVersionSuccess, which either reports that the app is current or opens
 * the download address.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.garrerix.app.AppApplication;
import com.garrerix.entity.MineEntity;
import com.garrerix.mvp.SystemSettingCovenant;
import com.garrerix.mvp.SystemSettingPresenter;
import com.garrerix.utils.CompareVersionUtil;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.router.ARouteConstants;
import com.belratro.common.entity.UpdateVersionEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.JumpUtil;

/**
 * 设置: the settings hub opened from the Mine tab (extra "mineMsg", a MineEntity). Rows lead to
 * account security, the devices logged in, privacy, the notification switch, the version check and logging out.
 */
public class SystemSettingActivity extends BaseMvpActivity<SystemSettingPresenter> implements SystemSettingCovenant.MvpView {

    private TextView mTvNotify;
    private TextView mTvVersion;
    private MineEntity mMineEntity;

    @Override
    public SystemSettingPresenter createPresenter() {
        return new SystemSettingPresenter(this);
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_system_setting;
    }

    @Override
    public void setTitleBar() {
        titleBarMain("设置");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            mMineEntity = (MineEntity) getIntent().getExtras().getSerializable("mineMsg");
        }
        mTvNotify = findViewById(com.garrerix.R.id.tv_notify_state);
        mTvVersion = findViewById(com.garrerix.R.id.tv_version);
        // The installed version name with a v prefix, so a versionName of 2.3.0 shows as v2.3.0.
        mTvVersion.setText("v" + CompareVersionUtil.getVersionName(this));
        findViewById(com.garrerix.R.id.ll_secure).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpUtil.Companion.jumpTo(ARouteConstants.USER_SECURE);
            }
        });
        findViewById(com.garrerix.R.id.ll_device).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(MyDeviceActivity.class);
            }
        });
        findViewById(com.garrerix.R.id.ll_privacy).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpUtil.Companion.jumpTo(ARouteConstants.PRIVACY);
            }
        });
        findViewById(com.garrerix.R.id.ll_notify).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The current system state picks the popup's wording: it offers to turn
                // notifications off when they are on, and on when they are off.
                boolean opened = NotificationManagerCompat.from(SystemSettingActivity.this).areNotificationsEnabled();
                CustomMessagePopup popup = new CustomMessagePopup(SystemSettingActivity.this, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, "通知设置",
                        opened ? "是否前往系统设置关闭消息通知？" : "开启消息通知，及时获取律师回复，是否前往系统设置开启？");
                // One listener instance serves both buttons. It carries the state read at click
                // time together with the popup it dismisses.
                SystemSettingPopupListener listener = new SystemSettingPopupListener(SystemSettingActivity.this, opened, popup);
                popup.setCustomMessageClick(listener);
                popup.setCustomMessageCancelClick(listener);
                popup.showPopupWindow();
            }
        });
        findViewById(com.garrerix.R.id.ll_version).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With no presenter, the click does nothing.
                if (mvpPresenter != null) mvpPresenter.updateVersion();
            }
        });
        findViewById(com.garrerix.R.id.tv_logout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                CustomMessagePopup popup = new CustomMessagePopup(SystemSettingActivity.this, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, "提示", "确定退出当前账号吗？");
                popup.setCustomMessageClick(new ListenerDispatcher(SystemSettingActivity.this, 1));
                popup.showPopupWindow();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume because the user may change the setting in the system screen opened
        // from the notification popup.
        mTvNotify.setText(NotificationManagerCompat.from(this).areNotificationsEnabled() ? "已开启" : "未开启");
    }

    /**
     * The logout confirmation: the account goes offline the way a forced offline does.
     */
    public static void handleMessageClick(SystemSettingActivity activity, View v) {
        AppApplication.getInstances().foreOffline();
        activity.finish();
    }

    public static void invokeNotifyCancel(SystemSettingActivity activity, boolean opened, CustomMessagePopup popup) {
        // Cancel only closes the popup and leaves the notification setting as it is.
        popup.dismiss();
    }

    /**
     * Either way the system's notification settings of the app are opened; the state row is
     * refreshed in onResume.
     */
    public static void invokeNotifyConfirm(SystemSettingActivity activity, boolean opened, CustomMessagePopup popup, View view) {
        popup.dismiss();
        Intent intent = new Intent();
        // API 26 and later have a notification settings screen for a single app, found by the
        // package name in EXTRA_APP_PACKAGE. Earlier versions open the app's details page through
        // a package URI instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    @Override
    public void onUpdateVersionSuccess(BaseModel<UpdateVersionEntity> model) {
        UpdateVersionEntity data = model.getData();
        // Only a compareVersion result of exactly 1 counts as newer. Null data, any other result
        // or an empty download address all lead to the latest-version toast.
        if (data == null || CompareVersionUtil.compareVersion(data.getVersion(), CompareVersionUtil.getVersionName(this)) != 1
                || TextUtils.isEmpty(data.getUrl())) {
            showToast("当前已是最新版本");
            return;
        }
        // A newer version is downloaded in the browser, the fallback MainActivity's update also uses.
        showToast("发现新版本 v" + data.getVersion());
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
    }

    @Override
    public void onUserBindWXSuccess(BaseModel<Object> entity) {
    }

    @Override
    public void onUploadFileSuccess(BaseModel<String> model, String path, int pro, boolean isFinish) {
    }

    @Override
    public void onUploadFileFailure(BaseModel<Object> model) {
    }

    @Override
    public void onLoadingSuccess(int process) {
    }
}

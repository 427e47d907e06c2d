/*
 * Base for activities driven by a presenter of type P. The presenter is built in onCreate, or
 * again after restore if it is missing, and detached in onDestroy. Network failures reported
 * through networkException open a retry popup whose confirm button asks the presenter to resend
 * its last request. Certificate failures go through sslNetException to a popup that deletes the
 * local fwbssl.pem, downloads a new one and then offers to end the process. Each popup is held in
 * its own field and replaced or reused rather than stacked.
 */
package com.belratro.common.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.strings.StringHelper;

import com.blankj.utilcode.util.NetworkUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.belratro.common.helper.DownloadManager;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BackgroundTasks;

import java.io.File;
import java.util.List;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    /**
     * Retry popup; confirmPop builds it once and reuses it until onDestroy clears the field.
     */
    private CustomMessagePopup mCustomMessagePopup;

    private CustomMessagePopup mSSLErrorMessagePopup;

    public P mvpPresenter;

    /**
     * Set together with mCustomMessagePopup when the retry popup is built and reset in onDestroy,
     * so the popup is created once per activity instance.
     */
    private boolean popIsNotNull;

    /**
     * Called from onCreate and, if the presenter is still null, from onRestoreInstanceState.
     */
    public abstract P createPresenter();

    // Entry point used by the SSL error popup's click listener.
    public static void dispatchSslErrorPopClick(BaseMvpActivity activity, boolean updateSSL, View view) {
        activity.onSslErrorPopClick(updateSSL, view);
    }

    // Entry point used by the network popup's click listener.
    public static void dispatchConfirmPopClick(BaseMvpActivity activity, View view) {
        activity.onConfirmPopClick(view);
    }

    /**
     * Shows the retry popup only when NetworkUtils.isConnected() returns false, this class is the top
     * activity and isShowNetWorkTips() allows it. The loading indicator is hidden in every case.
     * code and msg are not used; the popup text is fixed.
     */
    private void confirmPop(int code, String msg) {
        hide();
        if (this.isForeground() && !NetworkUtils.isConnected() && isShowNetWorkTips()) {
            LoggerUtil.i("activity  top", "  top == confirmPop");//防止多次弹高

            // Repeated network errors reuse the one popup, and it is shown only when not already
            // visible, so a burst of failures does not stack popups.
            if (mCustomMessagePopup == null && !popIsNotNull) {
                popIsNotNull = true;
                mCustomMessagePopup = new CustomMessagePopup(getMContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "网络提示", "网络异常，是否重试！");
                mCustomMessagePopup.setPopupGravity(Gravity.CENTER);
                mCustomMessagePopup.setCancelContent("取消");
                mCustomMessagePopup.setConfirmContent("重试");
                mCustomMessagePopup.setCustomMessageClick(this::onConfirmPopClick);
            }
            if (mCustomMessagePopup != null && !mCustomMessagePopup.isShowing()) {
                mCustomMessagePopup.showPopupWindow();
            }
        }
    }

    private void onConfirmPopClick(View view) {
        // Dismisses first; the presenter then resends its most recent request through
        // onRetryNetWork, which also shows the loading indicator again.
        mCustomMessagePopup.dismiss();
        if (mvpPresenter != null) {
            mvpPresenter.onRetryNetWork();
        }
    }

    private void onSslErrorPopClick(boolean updateSSL, View view) {
        mSSLErrorMessagePopup.dismiss();
        // true comes from the expiry prompt: the old certificate file is removed and a new
        // download starts. false comes from the restart prompt after a successful download: the
        // process exits.
        if (updateSSL) {
            StringBuilder append = new StringBuilder();
            String mChineseCardDir = BaseConstants.FWB_SSL_LOCAL_PATH;
            String target = StringHelper.appendTwo(append, mChineseCardDir, "fwbssl.pem");
            File file = new File(target);
            // Deleted only when present, so a first download with no local file still goes ahead.
            if (file.exists()) {
                file.delete();
            }
            updateSSL("https://apponline.provider.example/provider.example.pem", mChineseCardDir);
        } else {
            reStartApp();
        }
    }

    // Ends the process; the app has to be launched again by the user.
    private void reStartApp() {
        System.exit(0);
    }

    /**
     * The file is saved in private storage as fwbssl.pem. Listener callbacks are posted to the UI
     * thread before touching views. onSuccess and onError hide the loading indicator; onSuccess then
     * shows the restart prompt with updateSSL false, and onError shows the expiry prompt again.
     */
    private void updateSSL(String url, String path) {
        showLoading("正在更新证书");
        new DownloadManager(this).setDownloadUrl(url)
            .usePrivateDirectory(true).setFileName("fwbssl.pem")
                .setListener(new DownloadManager.DownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        // The progress runnable is empty, so progress is not shown; only the final
                        // outcome changes the UI.
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Exception e) {
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                                // Reopens the expiry prompt with updateSSL true, so clicking it
                                // again deletes the file and downloads once more.
                                sslNetException();
                            }
                        });

                    }

                    @Override
                    public void onSuccess(@NonNull Uri uri) {
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                                sslErrorPop("证书提醒", "证书更新完成，需要重新启动示例应用才能正常使用", "立即重启", false);
                            }
                        });

                    }
                }).startDownload();

    }

    /**
     * Reads the top activity of the most recent task from getRunningTasks(1) and compares its
     * class name with this object's runtime class. A subclass such as HomeActivity counts only
     * when HomeActivity itself is on top. Returns false when the list is null or empty.
     */
    public boolean isForeground() {
        ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        if (rti != null && rti.size() > 0) {
            ComponentName cn = rti.get(0).topActivity;
            LoggerUtil.i("activity  top", "  top == " + cn.getClassName());
            if (getClass().getName().equals(cn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by the presenter when a request fails for lack of network.
     * BaseMvpFragment.networkException also forwards here.
     */
    public void networkException(int code, String msg) {
        confirmPop(code, msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate, so it already exists while
        // BaseActivity.onCreate runs.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup fields are reset only when a presenter exists. detachView also cancels the
        // presenter's pending calls.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
            mvpPresenter = null;
            mCustomMessagePopup = null;
            popIsNotNull = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back key down, pending calls are cancelled when the page allows it and mSVProgressHUD
        // is set. The key is still passed to super for normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isCancelRequestOnClickBack() && mSVProgressHUD != null) {
                mvpPresenter.unSubscription();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilds the presenter only when none is left, so an existing presenter and its pending
        // calls are kept.
        if (mvpPresenter == null) {
            mvpPresenter = createPresenter();
        }

    }

    public void sslErrorPop(String title, String hintStr, String cancelStr, boolean updateSSL) {
        // A visible popup is dismissed first. A new popup is then built on every call, so each
        // call's title, text, label and updateSSL take effect.
        if (mSSLErrorMessagePopup != null && mSSLErrorMessagePopup.isShowing()) {
            mSSLErrorMessagePopup.dismiss();
            mSSLErrorMessagePopup = null;
        }
        mSSLErrorMessagePopup = new CustomMessagePopup(getMContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, title, hintStr);
        mSSLErrorMessagePopup.setPopupGravity(Gravity.CENTER);
        mSSLErrorMessagePopup.setCancelContent("取消");
        mSSLErrorMessagePopup.setEnableCancel(false);
        mSSLErrorMessagePopup.setContentFontSize(12);
        mSSLErrorMessagePopup.setHintFontSize(14);
        mSSLErrorMessagePopup.setHintEnable(true);
        mSSLErrorMessagePopup.setOutSideTouchable(false);
        mSSLErrorMessagePopup.setOutSideDismiss(false);
        // The confirm button carries cancelStr, and its click goes to onSslErrorPopClick with the
        // updateSSL value captured here.
        mSSLErrorMessagePopup.setConfirmContent(cancelStr);
        mSSLErrorMessagePopup.setCustomMessageClick(view -> onSslErrorPopClick(updateSSL, view));
        mSSLErrorMessagePopup.showPopupWindow();
    }

    public void sslNetException() {
        // Starts the certificate flow; updateSSL true makes the click delete the file and download
        // it again.
        sslErrorPop("证书提醒", "检测到当前版本证书已过期，为了您的数据安全，请立即更新证书", "立即更新", true);
    }
}

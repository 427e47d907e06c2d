/*
 * Base for fragments whose presenter of type P follows the view lifecycle: it is built in
 * onViewCreated, or after view-state restore if missing, and detached in onDestroyView. When the
 * host is a BaseMvpActivity, network failures are passed to it so its retry popup appears. Any
 * running refresh or load-more on the layout given to initRefreshBase is then ended as failed.
 * Certificate expiry uses the host activity's popup when possible, otherwise this fragment's own
 * popup, which deletes and re-downloads fwbssl.pem and then offers to end the process. Helper
 * methods apply shared settings to refresh layouts.
 */
package com.belratro.common.base;

import app.strings.StringHelper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belratro.common.helper.DownloadManager;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BackgroundTasks;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mvpPresenter;
    /** A global-layout listener that a page adds to its view; it is taken off when the view is destroyed. */
    protected ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    /**
     * Set by initRefreshBase; networkException ends its refresh or load-more. Stays null if
     * initRefreshBase was never given a layout.
     */
    private MySmartRefreshLayout mRefreshLayout;
    /**
     * This fragment's own certificate popup; nulled after each click so the next sslErrorAlertPop
     * builds a new one.
     */
    private CustomMessagePopup mSSLErrorMessagePopup;

    /**
     * Called from onViewCreated and, if the presenter is null, from onViewStateRestored.
     */
    public abstract P createPresenter();

    private void onSslErrorAlertClick(boolean updateSSL, View view) {
        mSSLErrorMessagePopup.dismiss();
        // Clearing the field makes sslErrorAlertPop build a fresh popup with the next call's text
        // and updateSSL instead of showing this one again.
        mSSLErrorMessagePopup = null;
        // true removes the old certificate file and downloads again; false ends the process after
        // a successful update.
        if (updateSSL) {
            StringBuilder append = new StringBuilder();
            String mChineseCardDir = BaseConstants.FWB_SSL_LOCAL_PATH;
            String target = StringHelper.appendTwo(append, mChineseCardDir, "fwbssl.pem");
            File file = new File(target);
            // Deleted only when present, so the download still goes ahead when there is no local
            // file.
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
     * The host activity is the download context. On the UI thread onSuccess hides the loading
     * indicator and shows the restart prompt with updateSSL false; onError hides it and shows the
     * update prompt again.
     */
    private void updateSSL(String url, String path) {
        showLoading("正在更新证书");
        // The fragment must be attached here, since getActivity() supplies the download context.
        new DownloadManager(getActivity()).setDownloadUrl(url)
            .usePrivateDirectory(true).setFileName("fwbssl.pem")
                .setListener(new DownloadManager.DownloadListener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(@NonNull Exception e) {
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                                // On failure the prompt offers the update again with updateSSL
                                // true, so another click deletes the file and downloads again.
                                sslErrorAlertPop("证书提醒", "证书更新失败，请检查网络后重试", "立即更新", true);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(@NonNull Uri uri) {
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                                sslErrorAlertPop("证书提醒", "证书更新完成，需要重新启动示例应用才能正常使用", "立即重启", false);
                            }
                        });
                    }
                }).startDownload();

    }

    // Entry point used by the SSL error popup's click listener.
    public static void dispatchSslErrorClick(BaseMvpFragment fragment, boolean updateSSL, View view) {
        fragment.onSslErrorAlertClick(updateSSL, view);
    }

    /**
     * Turns on both pull-to-refresh and load-more and disables content during either action.
     * Load-more stays off while content does not fill the view. The layout is not stored, so
     * networkException will not end its actions.
     */
    public void initBaRefresh(SmartRefreshLayout refreshLayout) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    /**
     * Refresh-only setup; the layout is stored so networkException can end a running refresh. A
     * null layout is ignored and leaves any earlier one in place.
     */
    public void initRefreshBase(MySmartRefreshLayout baseRefreshLayout) {
        if (baseRefreshLayout != null) {
            this.mRefreshLayout = baseRefreshLayout;
            baseRefreshLayout.setEnableRefresh(true);
            baseRefreshLayout.setEnableLoadMore(false);
            baseRefreshLayout.setEnableOverScrollDrag(false);
            baseRefreshLayout.setDisableContentWhenLoading(true);
            baseRefreshLayout.setDisableContentWhenRefresh(true);
            baseRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        }
    }

    public void networkException(int code, String msg) {
        // Only a BaseMvpActivity host gets the retry popup, and only then are refresh states
        // ended; with any other host nothing happens.
        if (getMContext() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getMContext()).networkException(code, msg);
            if (mRefreshLayout != null) {
                // Each state is checked on its own. finishRefresh(false) and finishLoadMore(false)
                // end the action and mark it as failed.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh(false);
                }
                if (mRefreshLayout.getState() == RefreshState.Loading) {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The view has already left the window here, so the listener is taken off the window's
        // observer, which it joined when the view was attached.
        if (mLayoutListener != null) {
            requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            mLayoutListener = null;
        }
        // super.onDestroyView runs before the presenter is detached; detachView also cancels
        // pending calls.
        super.onDestroyView();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
            mvpPresenter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key down cancels pending calls when the page allows it and mSVProgressHUD is set;
        // super still handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isCancelRequestOnClickBack() && mSVProgressHUD != null) {
                mvpPresenter.unSubscription();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A new presenter is built for each view, since onDestroyView detaches and drops the
        // previous one. It exists before super.onViewCreated runs.
        mvpPresenter = createPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Rebuilds only when none is left, so pending calls on an existing presenter stay.
        if (mvpPresenter == null) {
            mvpPresenter = createPresenter();
        }
    }

    public void sslErrorAlertPop(String title, String hintStr, String cancelStr, boolean updateSSL) {
        // A visible popup is dismissed and cleared, so a new one is built with this call's text
        // and updateSSL.
        if (mSSLErrorMessagePopup != null && mSSLErrorMessagePopup.isShowing()) {
            mSSLErrorMessagePopup.dismiss();
            mSSLErrorMessagePopup = null;
        }
        if (mSSLErrorMessagePopup == null) {
            mSSLErrorMessagePopup = new CustomMessagePopup(getMContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, title, hintStr);
            mSSLErrorMessagePopup.setPopupGravity(Gravity.CENTER);
            mSSLErrorMessagePopup.setCancelContent("取消");
            // The hint line is fixed text, whatever title and hintStr hold.
            mSSLErrorMessagePopup.setHintContent("证书更新完成，需要手动启动示例应用才能生效");
            mSSLErrorMessagePopup.setEnableCancel(false);
            mSSLErrorMessagePopup.setContentFontSize(12);
            mSSLErrorMessagePopup.setHintFontSize(14);
            mSSLErrorMessagePopup.setHintEnable(true);
            mSSLErrorMessagePopup.setOutSideTouchable(false);
            mSSLErrorMessagePopup.setOutSideDismiss(false);
            mSSLErrorMessagePopup.setConfirmContent(cancelStr);
            // The click passes the updateSSL given here on to onSslErrorAlertClick.
            mSSLErrorMessagePopup.setCustomMessageClick(view -> onSslErrorAlertClick(updateSSL, view));
        }
        mSSLErrorMessagePopup.showPopupWindow();
    }

    public void sslNetException() {
        // With a BaseMvpActivity host, the activity's popup and its download and restart flow are
        // used; otherwise this fragment shows its own popup.
        if (getMyActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getMyActivity()).sslErrorPop("证书提醒","检测到当前版本证书已过期，为了您的数据安全，请立即更新证书","立即更新",true);
        } else {
            sslErrorAlertPop("证书提醒", "检测到当前版本证书已过期，为了您的数据安全，请立即更新证书", "立即更新", true);
        }
    }


    /**
     * Like the one-argument version, but the caller picks whether refresh and load-more are on;
     * overscroll drag is always on. The layout is not stored for networkException.
     */
    public void initBaRefresh(SmartRefreshLayout baseRefreshLayout, boolean enableRefresh, boolean enableLoadMore) {
        baseRefreshLayout.setEnableRefresh(enableRefresh);
        baseRefreshLayout.setEnableLoadMore(enableLoadMore);
        baseRefreshLayout.setEnableOverScrollDrag(true);
        baseRefreshLayout.setDisableContentWhenLoading(true);
        baseRefreshLayout.setDisableContentWhenRefresh(true);
        baseRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }
}

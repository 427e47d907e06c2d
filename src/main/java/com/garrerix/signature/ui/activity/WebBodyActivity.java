/*
 * Hosts an X5 WebView that loads a face-verification page and turns the URL it is sent to into an
 * activity result. beforeSetView reads the launch extras. initView asks for camera, phone-state
 * and microphone permissions plus one from PermissionExt, and only after they are granted does a
 * task posted to a Handler reach loadWebUrl, which configures the view and loads loadUrl.
 * onPageStarted checks each navigation, and the mIsJump flag lets only the first matching success
 * or failure URL act. mFromType decides whether the result is parsed into extras under code 1005
 * or reported as RESULT_OK, in one case after opening the next signing screen.
 */
package com.garrerix.signature.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.signature.R;
import com.garrerix.signature.face.H5FaceWebChromeClient;
import com.garrerix.signature.face.WBH5FaceVerifySDK;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.ARParamsUtil;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WebBodyActivity extends BaseMvpActivity {

    private static final String TAG = WebBodyActivity.class.getSimpleName();
    private String loadUrl;
    private String mTitle;
    private String realName;
    private String companyType;
    private String contractId;
    private String mBizId;
    private boolean isAreSign;
    private boolean showCommit;
    /**
     * Read from the "fromType" extra, default 0: value 2 takes the onAuthPerson path, value 0 also
     * opens the next signing screen on success, and any other value only sets RESULT_OK.
     */
    private int mFromType = 0;
    /**
     * Set as soon as a result URL is seen, so any later onPageStarted call cannot report a second
     * result.
     */
    private boolean mIsJump;

    private WebView mWebView;

    // 由 initWebPermissions 中投递的任务调用
    public static void loadWebContent(WebBodyActivity activity) {
        activity.loadWebUrl();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void beforeSetView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default and loadUrl stays null, so loadWebUrl then
        // loads nothing.
        if (bundle != null) {
            loadUrl = bundle.getString("webUrl");
            mFromType = bundle.getInt("fromType", 0);
            mTitle = bundle.getString("title", "");
            contractId = bundle.getString("contractId", "");
            companyType = bundle.getString("companyType", "");
            realName = bundle.getString("realName", "");
            showCommit = bundle.getBoolean("showCommit", false);
            isAreSign = bundle.getBoolean("isSignAre", false);
            mBizId = bundle.getString("bizId", "");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_web_body;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mWebView = findViewById(R.id.web_body);
        // Loading starts only from the granted callback, so the page is not opened until these
        // permissions are granted.
        PermissionUtils.request(this, new IPermission[]{
                        PermissionExt.getExtPermission(),
                        PermissionLists.getCameraPermission(),
                        PermissionLists.getReadPhoneStatePermission(),
                        PermissionLists.getRecordAudioPermission()
                }, "为了正常使用活体认证功能，需要获取您的相机、手机状态、麦克风、存储权限"
                , new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@androidx.annotation.NonNull List<? extends IPermission> permissions) {
                        initWebPermissions();
                    }
                });
    }

    private void initWebPermissions() {
        // Posting defers the work to a later pass of the calling thread's looper, so the
        // permission callback returns before the WebView is set up.
        new Handler().post(new com.aliyun.auikits.aicall.PostedActionRunnable(this, 11));
    }

    private void loadWebUrl() {
        // Guards against a missing URL and against mWebView having already been cleared by a back
        // press or a finished result.
        if (!TextUtils.isEmpty(loadUrl) && null != mWebView) {
            initWebView();
            mWebView.loadUrl(loadUrl);
        }
    }

    private void initWebView() {
        // Form data is cleared and saving of passwords and form data is turned off before each
        // load, so entries on this page are not kept by the WebView.
        mWebView.clearFormData();
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSaveFormData(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                LoggerUtil.d(TAG, "onPageFinished():" + s);
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LoggerUtil.d(TAG, "onPageStarted():" + url);
                LoggerUtil.i(TAG, "shouldInterceptRequest url = " + url);
                // 通过跳转地址判断认证结果
                if (!TextUtils.isEmpty(url)) {
                    // With fromType 2 only a success host is acted on; failure URLs are left to
                    // load.
                    if (mFromType == 2) {
                        if (isHost(url, "success.com") && !mIsJump) {
                            mIsJump = true;
                            // Stops the success URL itself from loading once the result is known.
                            mWebView.stopLoading();
                            onAuthPerson(url);
                        }
                    } else {
                        // Success is tested on the parsed host, while failure is a plain substring
                        // test anywhere in the URL, so a query string containing fails.com also
                        // counts as failure.
                        if (isHost(url, "success.com") && !mIsJump) {
                            mIsJump = true;
                            mWebView.stopLoading();
                            onEvent(true);
                        } else if ((url.contains("fails.com") || url.contains("baidu.com")) && !mIsJump) {
                            mWebView.stopLoading();
                            mIsJump = true;
                            onEvent(false);
                        }
                    }
                }
                super.onPageStarted(view, url, favicon);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                return super.shouldInterceptRequest(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        });
        mWebView.setWebChromeClient(new H5FaceWebChromeClient(this));
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, getApplicationContext());
    }

    private static boolean isHost(String url, String host) {
        String h = Uri.parse(url).getHost();
        if (h == null) {
            return false;
        }
        h = h.toLowerCase(Locale.ROOT);
        return h.equals(host) || h.endsWith("." + host);
    }

    private void onAuthPerson(String url) {
        if (mFromType == 2) {
            // Keys in the parsed map are unique, so result, msg and bizId each take at most one
            // value and stay null when missing from the URL.
            HashMap<String, String> hashMap = ARParamsUtil.Companion.parsingParams(url);
            String result = null;
            String msg = null;
            String bizId = null;
            if (mIsJump) {
                Intent intent = new Intent();
                for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                    if ("result".equals(entry.getKey())) {
                        result = entry.getValue();
                    }
                    if ("msg".equals(entry.getKey())) {
                        msg = entry.getValue();
                    }
                    if ("bizId".equals(entry.getKey())) {
                        bizId = entry.getValue();
                    }
                }
                intent.putExtras(com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings("result", result, "msg", msg).putString("bizId", bizId).create());
                // Reports the parsed values to the caller under result code 1005, then closes.
                setResult(1005, intent);
                finish();
            }
        }
    }

    private void onEvent(boolean isSuccess) {
        // runOnUiThread runs the handler at once when already on the main thread and posts it
        // otherwise; the handler hides views and starts activities.
        runOnUiThread(() -> handleEventResult(isSuccess));
    }

    private void handleEventResult(boolean isSuccess) {
        if (mWebView != null) {
            // Hides the page so the redirect target is not shown while the activity closes.
            mWebView.setVisibility(View.INVISIBLE);
        }
        if (isSuccess) {
            // With fromType 0, a success also opens the /module_signature/doc/areActivity route
            // with request code 1001 and passes the contract extras along, with isSign set to
            // true.
            if (mFromType == 0) {
                JumpUtil.Companion
                        .jumpTo(this, "/module_signature/doc/areActivity", new BundleBuilder().putString("contractId", contractId).putString("companyType", companyType)
                                .putString("realName", realName).putBoolean("isSign", true).putBoolean("isSignAre", isAreSign).putBoolean("showCommit", showCommit).create(),
                                1001);
            }
            setResult(RESULT_OK);
        } else {
            // A failure shows a toast and sets no result, so the caller receives the default
            // cancelled result.
            Toasty.normal(getMContext(), "识别失败,请确保身份匹配、面部完整、有眨眼动作", Toast.LENGTH_SHORT).show();
        }
        // The field is cleared before finishing so that loadWebUrl cannot use this view again.
        mWebView = null;
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoggerUtil.d(TAG, "onActivityResult");
        // Every result is passed on to the face SDK after the base handling, whatever its request
        // code.
        WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // The view is looked up by id rather than taken from mWebView, because the field may
        // already be null after a result or a back press; the view is still stopped and destroyed.
        WebView webView = findViewById(R.id.web_body);
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling the superclass, after clearing mWebView the same way a
        // result does.
        mWebView = null;
        finish();
    }

    @Override
    public void setTitleBar() {
        titleBar.y(mTitle);
        // The title-bar click clears mWebView and then runs onBackPressed, which clears it again
        // and finishes.
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mWebView = null;
                onBackPressed();
            }
        });
        titleBar.q(SizeUtils.dp2px(20));
    }
}

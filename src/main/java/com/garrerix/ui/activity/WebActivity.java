/*
 * Extras are read once in beforeSetView, before the title bar and views are built, and every later
 * step reads those fields. The WebView's two clients drive one progress bar. The page client shows
 * it when loading starts and hides it when loading ends. The chrome client feeds it progress and
 * offers the page's title. Back walks the WebView history before leaving, and destroy releases the
 * WebView before the base teardown.
 */
package com.garrerix.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belratro.common.base.BaseActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The in-app browser behind route /app/web. It loads the "url" extra, or the "htmlData" extra when
 * no URL is given, and shows the "title" extra (else the page's own title). Back steps through the
 * page history first. With a "shareTitle" extra and "isNoVisibility" false, the title bar's right
 * button shares the page to WeChat with shareTitle, shareContent and shareImage.
 */
public class WebActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String mUrl = "";
    private String mTitle = "";
    private String mHtmlData = "";
    private String mShareTitle = "";
    private String mShareContent = "";
    private String mShareImage = "";
    private boolean mIsNoVisibility;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        Bundle extras = getIntent().getExtras();
        // Without extras every field keeps its empty initial value, so nothing loads and no share
        // button is added.
        if (extras != null) {
            mUrl = extras.getString("url", "");
            mTitle = extras.getString("title", "");
            mHtmlData = extras.getString("htmlData", "");
            mShareTitle = extras.getString("shareTitle", "");
            mShareContent = extras.getString("shareContent", "");
            mShareImage = extras.getString("shareImage", "");
            mIsNoVisibility = extras.getBoolean("isNoVisibility", false);
        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_web;
    }

    @Override
    public void setTitleBar() {
        titleBar.y(mTitle == null ? "" : mTitle);
        if (!mIsNoVisibility && !TextUtils.isEmpty(mShareTitle)) {
            titleBar.t(com.garrerix.R.drawable.ic_chat_title_right);
            titleBar.p(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The shared link is the url extra, or, for HTML data opened without one,
                    // whatever address the WebView reports at tap time.
                    ShareUtils.shareWeb(WebActivity.this, TextUtils.isEmpty(mUrl) ? mWebView.getUrl() : mUrl, mShareTitle,
                            mShareContent, mShareImage, com.garrerix.iresource.R.drawable.logo, SHARE_MEDIA.WEIXIN);
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mProgressBar = findViewById(com.garrerix.R.id.pb_web);
        mWebView = findViewById(com.garrerix.R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        // Pages get script and DOM storage; wide viewport with overview mode fits wide pages to
        // the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title is used only when the opener gave none.
                if (TextUtils.isEmpty(mTitle) && titleBar != null) {
                    titleBar.y(title);
                }
            }
        });
        // A URL wins over HTML data when both are given; with neither, the view stays blank.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mHtmlData)) {
            // With no base URL, relative links in the HTML have no site to resolve against.
            mWebView.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press goes back one page; the activity closes only when the WebView has no
        // history left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed before the base class's own teardown runs.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}

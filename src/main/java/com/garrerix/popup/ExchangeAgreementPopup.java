/*
 * Shows a centred agreement dialog whose body is a WebView that loads a given URL under a given
 * title. Touches outside the dialog neither pass through nor close it. The constructor calls
 * setContentView, which runs onViewCreated: that finds the views, wires the three buttons and
 * configures the WebView through initWeb. Only after that does the constructor set the title and
 * start loading the page. Confirming needs the agreement checkbox to be ticked and then passes
 * control to the ExchangeAgreementListener, while a separate link opens the full agreement in the
 * app's web route.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.R;
import com.belratro.common.contract.Constants;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;

import es.dmoral.toasty.Toasty;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class ExchangeAgreementPopup extends BasePopupWindow {

    private WebView wv_content;
    private TextView tvTitle;
    private RadiusTextView mRtView;
    /**
     * Optional confirm callback. It is read at click time, so it can be set at any point before
     * the user confirms, and a null value makes a ticked confirm do nothing.
     */
    private ExchangeAgreementListener mExchangeAgreementListener;

    /**
     * tvTitle and wv_content are used right after setContentView because that call is what runs
     * onViewCreated and assigns them. Swapping the order would use the fields before they hold
     * views. Since outside touches are disabled, the dialog closes only through the cancel button
     * or through caller code.
     */
    public ExchangeAgreementPopup(Context context, int width, int height, String title, String url) {
        super(context, width, height);
        setContentView(R.layout.popup_exchange_agreement);
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setPopupGravity(Gravity.CENTER);
        tvTitle.setText(title);
        wv_content.loadUrl(url);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        // ScaleConfig.CENTER is a static field, so the assignment below changes that one shared object.
        // Each popup in this package sets it again before building, so none relies on a value left
        // by another.
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(1.5f));
        builder.withScale(config);
        return builder.toShow(null);
    }

    /**
     * Prepares the WebView before its first load. JavaScript and DOM storage are enabled, and wide
     * viewport with overview mode fits the page to the popup width. Pinch zoom is allowed with the
     * on-screen zoom buttons hidden. Passwords and form data are not saved, and both scrollbars
     * are hidden.
     */
    private void initWeb() {
        // 清除表单
        wv_content.clearFormData();
        WebSettings webSettings = wv_content.getSettings();
        // 设置支持js代码  保证网页内容正常显示
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 不保存密码
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        //设置是否支持缩放
        webSettings.setSupportZoom(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否使用其内置的缩放机制，该机制结合屏幕缩放控件使用
        webSettings.setBuiltInZoomControls(true);
        //设置布局方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 隐藏滚动条
        wv_content.setVerticalScrollBarEnabled(false);
        wv_content.setVerticalScrollbarOverlay(false);
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setHorizontalScrollbarOverlay(false);
        // The client adds only logging. Every override defers to the WebViewClient default, and
        // shouldInterceptRequest logs each requested URL before returning the default result, so
        // loading proceeds normally.
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LoggerUtil.i("fbw", "url == " + url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        wv_content = findViewById(R.id.wv_content);
        tvTitle = findViewById(R.id.tv_title);
        mRtView = findViewById(R.id.tv_send);
        // Dims the area behind the dialog with a colour from the base module's resources.
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        // The checkbox id comes from com.garrerix.signature.R rather than this module's R, so
        // the layout must contain a view with that id.
        CheckBox noticeCheck = findViewById(com.garrerix.signature.R.id.cb_check);
        mRtView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // If the box is unticked, a toast asks the user to read the agreement and the
                // handler stops. If it is ticked, onDefine is called when a listener is set.
                // Nothing here dismisses the popup, so the listener must close it if that is
                // wanted.
                if (!noticeCheck.isChecked()) {
                    Toasty.normal(contentView.getContext(), "请先阅读《法保通体验卡使用协议》", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mExchangeAgreementListener != null) {
                    mExchangeAgreementListener.onDefine();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_web).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Opens the "/app/web" route for a result. Its url is the agreement URL constant
                // with the digit 4 appended through string concatenation, and its share fields are
                // empty strings.
                JumpUtil.Companion.navigateForResult("/app/web",
                        new BundleBuilder()
                                .putString("url", Constants.PUBLIC_USER_AGREEMENT_URL + 4)
                                .putString("title", "法保通体验卡使用协议")
                                .putString("shareTitle", "")
                                .putString("shareContent", "")
                                .putString("htmlData", "")
                                .putBoolean("isNoVisibility", false)
                                .putInt("rightTitleState", 0).create()).navigation();
            }
        });
        // initWeb runs last in onViewCreated, which is still before the constructor's loadUrl, so
        // every setting is in place for the first page load.
        initWeb();
    }

    public void setExchangeAgreementListener(ExchangeAgreementListener exchangeAgreementListener) {
        this.mExchangeAgreementListener = exchangeAgreementListener;
    }

    public interface ExchangeAgreementListener {
        void onDefine();
    }
}

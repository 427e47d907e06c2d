/*
 * Shows a risk-notice dialog that loads a web page into an embedded WebView and asks the user to
 * tick a checkbox before confirming. onViewCreated does all the wiring. It finds the WebView,
 * applies settings through initWebData, loads the page, and then hooks up the confirm, link and
 * cancel rows. Confirm and cancel report through the ReadListener given to setListener, as
 * onRead(true) or onRead(false). Neither one dismisses the popup, so closing it is left to the
 * caller. The link row opens the same page in the app's web screen.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.dalrivia.module.ibase.BaseApplication;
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

public class InviteMemberRiskPopup extends BasePopupWindow {
    /**
     * Receives the confirm or cancel result; while it is null, taps on both buttons end after the
     * checkbox check without any callback.
     */
    private ReadListener mListener;
    private RadiusTextView mRtView;
    private TextView tvTitle;
    private WebView tv_content;
    private String mContent;


    public InviteMemberRiskPopup(Context context, int w, int h) {
        super(context, w, h);
        setContentView(R.layout.popup_invite_member_risk);
    }


    /**
     * Configures tv_content in place, so it must run after tv_content is found and before loadUrl;
     * earlier it would dereference null, and later the first load would run with default settings.
     */
    private void initWebData() {
        //清空
        tv_content.clearFormData();
        WebSettings settings = tv_content.getSettings();
        // 支持js
        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);

        //打开 DOM缓存
        settings.setDomStorageEnabled(true);
        // 不显示webview缩放按钮
        settings.setDisplayZoomControls(false);

        //启用地理定位
        settings.setGeolocationEnabled(true);

        // 不支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setSavePassword(false);
        //  不保存填写数据
        settings.setSaveFormData(false);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 隐藏缩放工具按钮
        settings.setDisplayZoomControls(false);
        // 允许混合内容
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 隐藏所有的滚动条
        tv_content.setVerticalScrollBarEnabled(false);
        tv_content.setVerticalScrollbarOverlay(false);
        tv_content.setHorizontalScrollBarEnabled(false);
        tv_content.setHorizontalScrollbarOverlay(false);
        // Replaces the WebView's default user agent with this fixed string, so the loaded page
        // sees the same agent on every device.
        String mUserAgent = "Mozilla/5.0 (Linux; U; Android 5.1.1; zh-cn;) " +
                "AppleWebKit/537.36 (KHTML, like Gecko)" +
                "Version/4.0 " +
                "Chrome/37.0.0.0 " +
                "MQQBrowser/6.3 " +
                "Mobile Safari/537.36";
        // 添加UA
        settings.setUserAgentString(mUserAgent);
    }

    public ReadListener getListener() {
        return mListener;
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        // This writes into the object held by ScaleConfig.CENTER itself, not a copy. The interpolator
        // has to be set before every use, as each popup here does.
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(1.5f));
        builder.withScale(config);
        return builder.toShow(null);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        tv_content = findViewById(R.id.tv_content);
        // Fills the area around the dialog content with the base module's dim color resource.
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        initWebData();
        // Appends 9 to the base URL as it stands; the rv_agreement handler below builds the
        // identical address, so both must change together.
        tv_content.loadUrl(Constants.PUBLIC_USER_AGREEMENT_URL + 9);
        tvTitle = findViewById(R.id.tv_title);
        mRtView = findViewById(R.id.tv_send);
        CheckBox noticeCheck = findViewById(R.id.cb_check);
        mRtView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With the box unticked, the click only shows a short toast asking the user to
                // read the risk content first, and the listener is not called.
                if (!noticeCheck.isChecked()) {
                    Toasty.normal(contentView.getContext(), "请先阅读《风险内容》", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mListener != null) {
                    mListener.onRead(true);
                }
            }
        });
        findViewById(R.id.rv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes to the in-app web page with the same URL and the risk-content title,
                // passing empty share fields and the two flags as given.
                JumpUtil.Companion.navigateForResult("/app/web", new BundleBuilder()
                        .putString("url", Constants.PUBLIC_USER_AGREEMENT_URL + 9)
                        .putString("title", "风险内容")
                        .putString("shareTitle", "")
                        .putString("shareContent", "")
                        .putBoolean("isNoVisibility", false)
                        .putInt("rightTitleState", 0)
                        .create()).navigation();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mListener != null) {
                    // Reports false whatever the checkbox state, and leaves the popup open.
                    mListener.onRead(false);
                }
            }
        });
    }

    public void setContent(String title, String content) {
    }

    public void setListener(ReadListener listener) {
        mListener = listener;
    }

    public interface ReadListener {
        void onRead(boolean isRead);
    }
}

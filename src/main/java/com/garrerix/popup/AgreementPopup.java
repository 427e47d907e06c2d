/*
 * Presents a consent dialog whose body mixes colored plain text with two tappable document titles,
 * and reports each user choice through an AgreementListener. onViewCreated builds the body from
 * five spannable pieces and wires the cancel and send buttons. The two inner span classes route
 * taps on the titles to onUserAgreement and onAgreement. Only send closes the popup; cancel, title
 * taps and the back key leave it open, so the host decides what happens next. setAgreementListener
 * must run before any tap, since every handler calls the listener directly.
 */
package com.garrerix.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.belratro.common.utils.NoDoubleClickUtils;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class AgreementPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Both views are looked up in onViewCreated and stay null until then, so setTitle only works
     * after the content view is created.
     */
    TextView tv_content, tv_title;
    private AgreementListener mAgreementListener;

    public interface AgreementListener {
        void onSend();
        void onCancel();
        void onUserAgreement();
        void onAgreement();
    }

    public AgreementPopup(Context context, int width, int height) {
        super(context, width, height);
        this.setContentView(R.layout.popup_agreement);
    }

    @Override
    public Animation onCreateShowAnimation() {
        final AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig.CENTER.interpolator(new OvershootInterpolator(1.5F));
        builder.withScale(ScaleConfig.CENTER);
        return builder.toShow(null);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        tv_content = findViewById(R.id.tv_content);
        tv_title = findViewById(R.id.tv_title);

        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        // The body is split into pieces so each can carry its own span: intro text, the user
        // agreement title, a connector, the privacy policy title, then the rest of the notice.
        // They are appended to tv_content in that order.
        SpannableStringBuilder sp_content = new SpannableStringBuilder("　　欢迎使用法保网！我们非常重视您的个人信息和隐私保护。在您使用法保网服");
        // Colors only the character at index 1 of the intro, because span ranges are end-exclusive
        // and 1 to 2 covers one character.
        sp_content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(contentView.getContext(), com.dalrivia.module.ibase.R.color.c_4D4D4D)), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder span_yonghuxieyi = new SpannableStringBuilder("《用户协议》");
        // The range 0 to 6 covers all six characters of the bracketed title, so the whole title is
        // one clickable link.
        span_yonghuxieyi.setSpan(new NoLineClickSpan(), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder span_yu = new SpannableStringBuilder("与");
        span_yu.setSpan(new ForegroundColorSpan(ContextCompat.getColor(contentView.getContext(), com.dalrivia.module.ibase.R.color.c_4D4D4D)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder span_yinsiyinsi = new SpannableStringBuilder("《隐私政策》");
        span_yinsiyinsi.setSpan(new NoLineClick01Span(), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder sp_content2 = new SpannableStringBuilder("我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。" +
                "\n点击“同意”按钮代表你已同意前述协议及以下情况。\n" +
                "1.我们可能会在应用启动时获取设备唯一标识(IMEI/OAID/MEID/ANDROID ID)/MAC地址,用来进行安全风控以及推广活动反作弊服务\n" +
                "2.为了预防恶意程序、保障运营质量及效率，我们会在应用启动时收集安装的应用信息、软件列表或正在运行的进程信息、应用程序的总体运行、使用情况与频率、应用崩溃情况、总体安装使用情况、性能数据、应用来源\n" +
                "3.基于您的明示授权，我们可能会获取您的位置(用于为您推荐附近的优秀法务顾问)、通讯录权限(同步好友注册状态)、短信权限(快捷发送邀请、验证码等)、相机权限(用于拍摄照片、头像、认证照片等)、麦克风权限(用于您发送语音消息、录音存证)、储存权限(用于上传手机相册的照片) 等信息，您有权拒绝或取消授权\n"
                +
                "4.通过获取网络状态权限和用户Wi-Fi信息权限，以保证您能够正常使用网络、校验网络信息");
        sp_content2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(contentView.getContext(), com.dalrivia.module.ibase.R.color.c_4D4D4D)), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv_content.append(sp_content);
        tv_content.append(span_yonghuxieyi);
        tv_content.append(span_yu);
        tv_content.append(span_yinsiyinsi);
        tv_content.append(sp_content2);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, and
        // neither title would respond.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    public void setAgreementListener(AgreementListener listener) {
        this.mAgreementListener = listener;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Link span for the first title. Taps call onUserAgreement, and the text is drawn in c_006EDC
     * with no underline instead of the default link style.
     */
    public class NoLineClickSpan extends ClickableSpan {

        /**
         * Makes the TextView's highlight color transparent, so the tapped link shows no selection
         * background.
         */
        private void avoidHintColor(View widget) {
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(AppApplication.getInstances().getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
            }
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Returns early when NoDoubleClickUtils reports a repeated tap, so the listener is not
            // called for that tap.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            avoidHintColor(widget);
            mAgreementListener.onUserAgreement();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(AppApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_006EDC));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Link span for the second title; it is the same as NoLineClickSpan except that taps call
     * onAgreement.
     */
    public class NoLineClick01Span extends ClickableSpan {

        private void avoidHintColor(View widget) {
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(AppApplication.getInstances().getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
            }
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }

            avoidHintColor(widget);
            mAgreementListener.onAgreement();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(AppApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_006EDC));
            ds.setUnderlineText(false);
        }
    }

    @SuppressLint("NewApi")
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(AppApplication.getInstances().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel only notifies the listener and leaves the popup showing. Send notifies first and
        // then dismisses, so onSend runs while the popup is still visible.
        if (view.getId() == R.id.tv_cancel) {
            mAgreementListener.onCancel();
        } else if (view.getId() == R.id.tv_send) {
            mAgreementListener.onSend();
            dismiss();
        }
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // 捕获返回按键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShowing()) {
            // 是否影响activity的返回事件
            return true;
        }
        return super.onDispatchKeyEvent(event);
    }
}

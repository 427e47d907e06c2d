/*
 * Shows a notice dialog with a title, an HTML body and a checkbox that must be ticked before
 * confirming. Confirm reports noticeRead(true) once the box is checked, cancel reports
 * noticeRead(false), and neither button dismisses the popup itself. setContent fills in the texts
 * and keeps the raw HTML. The agreement row passes that HTML to the web route when tapped. The
 * views come from onViewCreated, so setContent has no effect before it.
 */
package com.garrerix.signature.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.signature.R;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.JumpUtil;

import es.dmoral.toasty.Toasty;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class NoticePopup extends BasePopupWindow {

    private NoticeListener mListener;
    private RadiusTextView mRtView;
    private TextView tvTitle;
    private TextView tv_content;
    /**
     * Raw HTML kept by setContent for the agreement page; null until setContent runs after
     * onViewCreated.
     */
    private String mContent;

    public NoticePopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_notice);
    }

    public NoticeListener getListener() {
        return mListener;
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getScaleAnimation(true);
    }

    /**
     * The show flag is not used. ScaleConfig.CENTER is shared and static, so its interpolator is
     * overwritten for every other user of it.
     */
    private Animation getScaleAnimation(boolean show) {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(1.5F));
        builder.withScale(config);
        return builder.toShow(null);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        tv_content = findViewById(R.id.tv_content);
        tvTitle = findViewById(R.id.tv_title);
        mRtView = findViewById(R.id.tv_send);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        // Captured by the confirm listener and read on each tap, so the current box state decides
        // every confirm.
        CheckBox noticeCheck = findViewById(R.id.cb_check);
        mRtView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An unchecked box stops confirmation with a toast, and the listener is not
                // called.
                if (!noticeCheck.isChecked()) {
                    Toasty.normal(contentView.getContext(), "请先阅读《电子认证服务须知》", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mListener != null) {
                    mListener.noticeRead(true);
                }
            }
        });
        findViewById(R.id.rv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web route for a result, with an empty url and the stored HTML passed
                // as htmlData.
                JumpUtil.Companion.navigateForResult("/app/web",
                        com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings("url", "", "title",
                                "电子认证服务须知")
                                .putString("shareTitle", "")
                                .putString("shareContent", "")
                                .putString("htmlData", mContent)
                                .putBoolean("isNoVisibility", false)
                                .putInt("rightTitleState", 0)
                                .create())
                        .navigation();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mListener != null) {
                    mListener.noticeRead(false);
                }
            }
        });
    }

    public void setContent(String title, String content) {
        // Each view is null-checked because it exists only after onViewCreated; a null or empty
        // title or content is shown as empty text.
        if (tvTitle != null) {
            tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        }
        if (tv_content != null) {
            // mContent is saved only when the content view exists, so the shown text and the
            // stored HTML always come from the same call.
            mContent = content;
            tv_content.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
            // ScrollingMovementMethod lets the content view scroll its own text when the text is
            // longer than the view.
            tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    public void setListener(NoticeListener listener) {
        mListener = listener;
    }

    public interface NoticeListener {
        void noticeRead(boolean state);
    }
}

/*
 * Shows a centred, scrollable text notice with a title and body that outside taps cannot close.
 * The close icon dismisses it and then tells the optional LWListener. setContent writes into views
 * that onViewCreated finds, and the constructors' setContentView runs that, so setContent works
 * only after construction. Both the show and the dismiss animations scale from the centre using
 * ScaleConfig.CENTER, and each one sets its own interpolator before building.
 */
package com.garrerix.popup;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class GroupChatPopup extends BasePopupWindow {

    private TextView tv_title;
    private TextView tv_content;
    private LWListener mLwListener;

    public GroupChatPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_group_chat);
        setOutSideTouchable(false);
        setOutSideDismiss(false);
    }

    /**
     * The listener is stored after setContentView. That is enough because it is read only when the
     * close icon is tapped.
     */
    public GroupChatPopup(Context context, int width, int height, LWListener lwListener) {
        super(context, width, height);
        setContentView(R.layout.popup_group_chat);
        mLwListener = lwListener;
        setOutSideTouchable(false);
        setOutSideDismiss(false);
    }


    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.CENTER);

         tv_title = findViewById(R.id.tv_title);
         tv_content = findViewById(R.id.tv_content);

        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        // ScrollingMovementMethod lets the TextView scroll long content by itself, without a
        // surrounding ScrollView.
        tv_content.setVerticalScrollBarEnabled(true);
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        findViewById(R.id.iv_close).setOnClickListener(v -> onDismissClicked(v));
        // 覆盖上面的监听：关闭后再通知回调
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss comes first, so close() runs while the popup is already on its way out.
                dismiss();

                if (mLwListener != null) {
                    mLwListener.close();
                }
            }
        });
    }

    private void onDismissClicked(View view) {
        dismiss();

    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        // This reuses the static ScaleConfig.CENTER shared with the show animation. Each method
        // reassigns it before building, so neither depends on the other's value.
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(1.5f));
        builder.withScale(config);
        return builder.toShow(null);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        // Uses the same shared centre config with a different interpolator. Because the show
        // method sets its own interpolator again, reopening does not reuse this one.
        config.interpolator(new OvershootInterpolator(-5.5f));
        builder.withScale(config);
        return builder.toDismiss(null);
    }

    /**
     * Returns this for chaining, for example new GroupChatPopup(ctx, w, h).setContent(title, body)
     * followed by showing it.
     */
    public GroupChatPopup setContent(String title, String content) {
        tv_title.setText(title);
        tv_content.setText(content);
        return this;
    }

    public interface LWListener {
        void close();
    }
}

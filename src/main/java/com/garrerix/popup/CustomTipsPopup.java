/*
 * Shows a centered confirm dialog whose title and message are fixed when it is constructed. Cancel
 * dismisses it, and commit forwards to a CustomTipsOnClick callback that must be set first. The
 * popup stays open after commit unless that callback dismisses it. The callback reference is
 * dropped in onDestroy.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.garrerix.callback.CustomTipsOnClick;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class CustomTipsPopup extends BasePopupWindow {

    private TextView tv_title;
    private TextView tv_content;
    private CustomTipsOnClick mCustomTipsOnClick;

    public CustomTipsPopup(Context context, int width, int height, String title, String content) {
        super(context, width, height);
        setContentView(R.layout.popup_custom_tips);

        // tv_title and tv_content are assigned in onViewCreated, so these calls need that callback
        // to have run by the time setContentView returns.
        tv_title.setText(title);
        tv_content.setText(content);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(1.5f));
        animationBuilder.withScale(config);
        return animationBuilder.toShow(null);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        // The exit keeps the same center scale and only changes the interpolator tension.
        config.interpolator(new OvershootInterpolator(-5.5f));
        animationBuilder.withScale(config);
        return animationBuilder.toDismiss(null);
    }

    public void setCustomTipsOnClick(CustomTipsOnClick customTipsOnClick) {
        mCustomTipsOnClick = customTipsOnClick;
    }

    @Override
    public void onDestroy() {
        // Releases the callback before the base teardown, so the destroyed popup no longer holds
        // it.
        if (mCustomTipsOnClick != null)
            mCustomTipsOnClick = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        // Dims the area around the dialog with the shared translucent color.
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        findViewById(R.id.rtv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.rtv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is dismissed here; closing after commit is left to the callback.
                mCustomTipsOnClick.onCommitClick(v);
            }
        });
    }
}

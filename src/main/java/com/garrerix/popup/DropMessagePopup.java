/*
 * Shows a static centered layout over a dimmed background. The layout scales in from the center
 * with an overshoot and scales out on dismiss. No click handlers are set, so closing is left to
 * the base popup or its caller.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class DropMessagePopup extends BasePopupWindow {
    public DropMessagePopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_drop_message);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // Dims the area around the content with the shared translucent color.
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        // The 1.5 tension makes the scale-in run past full size before settling.
        config.interpolator(new OvershootInterpolator(1.5f));
        animationBuilder.withScale(config);
        return animationBuilder.toShow(null);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        // The exit keeps the center scale and uses a different tension.
        config.interpolator(new OvershootInterpolator(-5.5f));
        animationBuilder.withScale(config);
        return animationBuilder.toDismiss(null);
    }
}

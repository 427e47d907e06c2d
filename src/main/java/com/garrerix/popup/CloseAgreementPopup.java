/*
 * Shows a centered confirm dialog over a dimmed background with two choices. tv_close finishes
 * every activity and ends the process, and tv_again only dismisses the dialog. Showing and
 * dismissing both use a scale from the center with an overshoot interpolator.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class CloseAgreementPopup extends BasePopupWindow implements View.OnClickListener {
    public CloseAgreementPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_close_agreement);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        // A tension of 1.5 makes the scale-in pass its final size briefly before it settles.
        config.interpolator(new OvershootInterpolator(1.5f));
        builder.withScale(config);
        return builder.toShow(null);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(-5.5f));
        builder.withScale(config);
        return builder.toDismiss(null);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        // Dims the area around the dialog with color c_20000000, taken from the application
        // context.
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_again).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tv_close){
            // finishAllActivities clears the activity stack first, then System.exit(0) ends the
            // process with status 0, so no code after it runs.
            ActivityUtils.finishAllActivities();
            System.exit(0);
        }else if (v.getId()==R.id.tv_again){
            // This choice closes only the dialog and leaves the app running where it was.
            dismiss();
        }
    }
}

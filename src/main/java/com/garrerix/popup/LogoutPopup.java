/*
 * Shows a centered confirm dialog for logging out, with cancel and confirm buttons. Both buttons
 * dismiss it, and only confirm then notifies the LogoutListener given to setLogoutListener.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.listener.NoDoubleClickListener;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class LogoutPopup extends BasePopupWindow {
   /**
    * Must be non-null before confirm is tapped, since the confirm handler calls it without a
    * check.
    */
   private LogoutListener mLogoutListener;

    public LogoutPopup(Context context, int w, int h) {
        super(context, w, h);
        setContentView(R.layout.popup_logout);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        // The same ScaleConfig.CENTER reference serves show and dismiss, so each method sets its
        // own tension just before handing the config to the builder.
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(-5.5f));
        builder.withScale(config);
        return builder.toDismiss(null);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(1.5f));
        builder.withScale(config);
        return builder.toShow(null);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        // Places the popup in the middle of the screen.
        setPopupGravity(Gravity.CENTER);
        findViewById(R.id.tv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Dismisses first, so the popup is already closing when onCommit carries out
                // whatever the logout requires.
                dismiss();
                                mLogoutListener.onCommit();
            }
        });
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        mLogoutListener = logoutListener;
    }

    public interface LogoutListener {
        void onCommit();
    }
}

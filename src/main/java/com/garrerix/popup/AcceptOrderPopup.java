/*
 * Shows a confirmation dialog over a translucent backdrop that scales in with an overshoot. The
 * caller builds it with a size, optionally registers an AcceptListener, and then shows it. The
 * single tvConfirm button closes the popup and then notifies the listener. The listener lives in
 * one field that setListener replaces and getListener returns.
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
import com.belratro.common.listener.NoDoubleClickListener;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class AcceptOrderPopup extends BasePopupWindow {
    private TextView tvConfirm;
    private AcceptListener mListener;

    @Override
    public Animation onCreateShowAnimation() {
        // Builds the show animation from a single scale step; toShow(null) yields the Animation
        // the base class plays when the popup appears.
        final AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        // This writes to a shared static object, so the interpolator applies to every user of
        // ScaleConfig.CENTER. OvershootInterpolator(1.5F) makes the scale pass its target before it
        // settles.
        ScaleConfig.CENTER.interpolator(new OvershootInterpolator(1.5F));
        builder.withScale(ScaleConfig.CENTER);
        return builder.toShow(null);
    }

    public AcceptListener getListener() {
        return mListener;
    }

    public interface AcceptListener {
        void onConfirm();
    }

    public AcceptOrderPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_accept_order_fail);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        tvConfirm = findViewById(R.id.tvConfirm);
        // Dims the area outside the content with the c_20000000 color, so the dialog reads as
        // modal over the screen behind it.
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        tvConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Dismisses before the callback, so the listener runs while the popup is already
                // closing. With no listener set, a tap still closes it.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
    }

    public void setListener(AcceptListener listener) {
        this.mListener = listener;
    }

}

/*
 * A bottom popup with three actions. Cancel only dismisses, while the file and work entries call
 * onFile or onWork on the SelectFileListener and then dismiss. The caller chooses the popup size,
 * and both show and dismiss scale from the center.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;

import com.belratro.common.R;
import com.belratro.common.listener.NoDoubleClickListener;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class SelectFilePopup extends BasePopupWindow {

    private SelectFileListener mListener;

    public SelectFilePopup(Context context, int width, int height, SelectFileListener listener) {
        super(context, width, height);
        setContentView(R.layout.popup_select_file);
        // It is fine to assign this after setContentView, because the listener is read only inside
        // the click handlers.
        this.mListener = listener;
    }


    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(1.5f));
        builder.withScale(config);
        return builder.toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        // The negative tension, unlike the 1.5 used for showing, changes the shape of the closing
        // scale curve. This sets the same static ScaleConfig.CENTER object that
        // onCreateShowAnimation configures.
        config.interpolator(new OvershootInterpolator(-5.5f));
        builder.withScale(config);
        return builder.toDismiss();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.BOTTOM);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The file and work entries act inside NoDoubleClickListener.onNoDoubleClick, while cancel
        // uses a plain click listener.
        findViewById(R.id.tv_file).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The listener runs before dismiss, so the callback executes while the popup is
                // still showing.
                mListener.onFile();
                dismiss();
            }
        });
        findViewById(R.id.tv_work).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mListener.onWork();
                dismiss();
            }
        });
    }


    public interface SelectFileListener {
        void onFile();

        void onWork();
    }

}

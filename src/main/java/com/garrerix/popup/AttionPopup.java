/*
 * Asks the user to accept or decline, with a checkbox whose state is sent along with either
 * answer. onViewCreated wires three handlers. The send button reports onAttion(true, checked), the
 * cancel button reports onAttion(false, checked), and the layoutCheck view toggles the box. Both
 * answer buttons close the popup first, then notify an AttionListener only if one was set through
 * setListener.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.listener.NoDoubleClickListener;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class AttionPopup extends BasePopupWindow {
    private TextView mRtView;
    private AttionListener mListener;

    @Override
    public Animation onCreateShowAnimation() {
        final AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig.CENTER.interpolator(new OvershootInterpolator(1.5F));
        builder.withScale(ScaleConfig.CENTER);
        return builder.toShow(null);
    }

    public AttionListener getListener() {
        return mListener;
    }

    public interface AttionListener {
        /**
         * isRt is true for the send button and false for cancel; noticeNextPlatView is the
         * checkbox state at the moment of the tap.
         */
        void onAttion(boolean isRt, boolean noticeNextPlatView);
    }

    public AttionPopup(Context context, int width, int height) {
        super(context, width, height);
        this.setContentView(R.layout.popup_attion);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        mRtView = findViewById(R.id.tv_send);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        // Kept as a local variable, which the anonymous listeners below capture; Java allows this
        // because it is never reassigned.
        CheckBox noticeCheck = findViewById(R.id.cb_check);
        mRtView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onAttion(true, noticeCheck.isChecked());
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onAttion(false, noticeCheck.isChecked());
                }
            }
        });
        findViewById(R.id.layoutCheck).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Flips the current state, so tapping the layoutCheck view acts like tapping the
                // box. For example, unchecked becomes checked, and a second tap unchecks it again.
                noticeCheck.setChecked(!noticeCheck.isChecked());
            }
        });
    }

    public void setListener(AttionListener listener) {
        this.mListener = listener;
    }
}

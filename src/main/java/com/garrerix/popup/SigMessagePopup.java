/*
 * Centred message dialog with a title and a second text, tv_send, that doubles as the close
 * button. The constructor sets both texts after setContentView, because that call runs
 * onViewCreated, which binds them; setting them earlier would hit null fields. Show and dismiss
 * both scale from the centre.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.Gravity;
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
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class SigMessagePopup extends BasePopupWindow {

    private TextView tv_title;
    private TextView tv_send;

    public SigMessagePopup(Context context, int width, int height,String title,String content) {
        super(context, width, height);
        setContentView(R.layout.popup_sig_message);
        tv_title.setText(title);
        tv_send.setText(content);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig scaleConfig = ScaleConfig.CENTER;
        // Tension 1.5 lets the scale run past its end and settle back; at 80% of the time the
        // curve reads 1.04.
        scaleConfig.interpolator(new OvershootInterpolator(1.5f));
        builder.withScale(scaleConfig);

        return builder.toShow(null);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig scaleConfig = ScaleConfig.CENTER;
        // A negative tension makes the curve dip below its start before running to the end: at 10%
        // of the time it reads about -0.17.
        scaleConfig.interpolator(new OvershootInterpolator(-5.5f));
        builder.withScale(scaleConfig);

        return builder.toDismiss(null);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.CENTER);

        tv_title = findViewById(R.id.tv_title);
        tv_send = findViewById(R.id.tv_send);

        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        // A debounced tap on tv_send closes the dialog; nothing is reported back to the caller.
        tv_send.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                dismiss();
            }
        });
    }

}

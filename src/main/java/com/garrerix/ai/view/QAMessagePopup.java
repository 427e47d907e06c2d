/*
 * Popup loaded from popup_ai_qa that shows a title and scrollable text and closes from its close
 * icon. Show and dismiss both scale from the centre, with different overshoot tensions. setTitle
 * and setContent write into views found in onViewCreated, so they work only after the content view
 * exists. Empty input leaves the current text as it was.
 */
package com.garrerix.ai.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrerix.R;
import com.belratro.common.listener.NoDoubleClickListener;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class QAMessagePopup extends BasePopupWindow {

    private TextView tvTitle;
    private TextView tvContent;


    public QAMessagePopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_ai_qa);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        // ScaleConfig.CENTER is one shared static instance. Setting its interpolator here also
        // changes it for the show animation, and the reverse, so each builder sets it right before use.
        ScaleConfig config = ScaleConfig.CENTER;
        // The negative tension bends the curve the opposite way from the 1.5 used in
        // onCreateShowAnimation.
        config.interpolator(new OvershootInterpolator(-5.5f));
        builder.withScale(config);
        // Passing null uses the builder's configured scale only, with no extra target view.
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
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // Both text views are looked up once here and reused by setTitle and setContent.
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvContent = contentView.findViewById(R.id.tv_content);
        // Lets long content scroll inside the text view itself instead of growing the popup.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.findViewById(R.id.iv_close).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Uses the outer instance, since inside the listener plain this refers to the
                // listener.
                QAMessagePopup.this.dismiss();
            }
        });
    }

    public void setContent(String str){
        // Null or empty input is ignored, so any earlier content stays shown rather than being
        // cleared.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        tvContent.setText(str);
    }

    public void setTitle(String str){
        // Same rule as setContent: null or empty keeps the current title.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        tvTitle.setText(str);
    }

}

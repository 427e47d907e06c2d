/*
 * Shows a caller-sized popup with a single text view that scales open from the top and closes back
 * upward. The text view is only found once the library calls onViewCreated, so callers set text
 * through setTvContent, which ignores calls made before that point.
 */
package com.garrerix.signature.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.signature.R;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class CpyMaAQPopup extends BasePopupWindow {
    /**
     * This stays null until onViewCreated runs, so getTvContent can return null before then.
     */
    private TextView tvContent;

    public CpyMaAQPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.pupup_cpy_aq);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withScale(ScaleConfig.BOTTOM_TO_TOP);
        // This mirrors the show animation. The scale runs in the opposite direction, so the popup
        // appears to fold back to where it opened.
        return builder.toDismiss(null);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withScale(ScaleConfig.TOP_TO_BOTTOM);
        return builder.toShow(null);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_00000000));
        tvContent = findViewById(R.id.tvContent);
    }

    public void setTvContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }
}

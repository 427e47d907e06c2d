/*
 * Shows a centered dialog with a confirm button and one line of read-only text that is given at
 * construction. Confirm first notifies a SubVideoContentOnClick callback and then dismisses the
 * popup. The views are bound in onViewCreated, and the constructor relies on that having run by
 * the end of setContentView.
 */
package com.garrerix.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class EditSingleMsgPopup extends BasePopupWindow {
    private SubVideoContentOnClick mSubVideoContentOnClick;
    /**
     * Package-private, and assigned by findViewById after the ButterKnife bind.
     */
    TextView tv_content;

    public EditSingleMsgPopup(Context context, int width, int height, String content) {
        super(context, width, height);
        setContentView(R.layout.popup_edit_single_msg);
        // Null or empty content is shown as blank text.
        tv_content.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    public void setSubVideoContentOnClick(SubVideoContentOnClick subVideoContentOnClick) {
        mSubVideoContentOnClick = subVideoContentOnClick;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        // The findViewById call below assigns tv_content whatever the bind sets.
        ButterKnife.bind(this, contentView);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        tv_content = findViewById(R.id.tv_content);

        findViewById(R.id.rtv_define).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The callback must be set first; it runs before dismiss, so it still sees the popup
            // open.
            mSubVideoContentOnClick.onClick(view);
            dismiss();
            }
        });
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        // Scales in from the center with an overshoot; the dismiss animation uses the same config
        // with another tension.
        config.interpolator(new OvershootInterpolator(1.5f));
        animationBuilder.withScale(config);
        return animationBuilder.toShow(null);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(-5.5f));
        animationBuilder.withScale(config);
        return animationBuilder.toDismiss(null);
    }

    public interface SubVideoContentOnClick {
        void onClick(View view);

    }
}

/*
 * Scales in a centered dialog with a server message and a confirm button whose label and action
 * depend on the popup type. setState may be called before or after the views exist. It stores both
 * values and updates the texts only when the views are found, and onViewCreated reapplies the
 * stored state. Type 1 confirm dismisses and opens the member package; any other type only
 * dismisses.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrerix.R;
import com.belratro.common.utils.JumpUtil;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

/**
 * Shown instead of the video-consultation booking when the server denies it: the server's message,
 * and for popup type 1 a button to the member package; otherwise only a button that closes.
 */
public class SetMealVideoPopup extends BasePopupWindow {

    /**
     * Defaults are 0 and null, so a popup shown without setState has an empty message and the
     * acknowledge label.
     */
    private int mType;
    private String mMessage;

    public SetMealVideoPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_set_meal_video);
    }

    /**
     * Example: setState(1, msg) shows msg with the opening label, and confirm then jumps to
     * /app/vipMeal. setState(2, msg) gives the acknowledge label, and confirm only closes.
     */
    public void setState(int popupType, String message) {
        mType = popupType;
        mMessage = message;
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        // tvContent is null before the layout's views exist. The stored fields are then applied
        // when onViewCreated calls setState again.
        if (tvContent != null) {
            tvContent.setText(mMessage == null ? "" : mMessage);
            tvConfirm.setText(mType == 1 ? "开通会员" : "我知道了");
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        ScaleConfig.CENTER.interpolator(new OvershootInterpolator(1.5F));
        return new AnimationHelper.AnimationBuilder().withScale(ScaleConfig.CENTER).toShow();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            // mType is read at click time, so a setState after the popup is shown also changes
            // what confirm does.
            if (mType == 1) JumpUtil.Companion.jumpTo("/app/vipMeal");
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // Applies values stored by a setState call that ran while the views were not yet found.
        setState(mType, mMessage);
    }
}

/*
 * Scales in a centered dialog whose message and confirm label both come from the flag given at
 * construction. Confirm, detail and close each get a SetMealRemindClickListener holding this popup
 * and an index: 0, 1 or 2. The static onConfirmClick, onDetailClick and onDismissClick each
 * dismiss the popup. The first two then open a route by path through JumpUtil: the package
 * purchase and the member rights page.
 */
package com.garrerix.popup;

import android.app.Activity;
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
 * Reminds a user without a valid membership of the member package: confirm opens the package
 * purchase, detail the member rights, the close button dismisses. isShowXuFei words it as a
 * renewal of an expired membership.
 */
public class SetMealRemindPopup extends BasePopupWindow {

    /**
     * true selects the expired-membership renewal wording; false selects the first-time opening
     * wording.
     */
    private final boolean mShowXuFei;

    /**
     * Takes an Activity rather than a plain Context, so it can only be built from an activity.
     */
    public SetMealRemindPopup(Activity activity, int width, int height, boolean isShowXuFei) {
        super(activity, width, height);
        mShowXuFei = isShowXuFei;
        setContentView(R.layout.popup_set_meal_remind);
    }

    @Override
    public Animation onCreateShowAnimation() {
        ScaleConfig.CENTER.interpolator(new OvershootInterpolator(1.5F));
        return new AnimationHelper.AnimationBuilder().withScale(ScaleConfig.CENTER).toShow();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        // Message and button come from the same flag, so the renewal message is never paired with
        // the opening button or the reverse.
        tvContent.setText(mShowXuFei ? "您的会员已到期，续费后可继续享受会员服务" : "开通会员，享受更多法律服务");
        tvConfirm.setText(mShowXuFei ? "立即续费" : "立即开通");
        tvConfirm.setOnClickListener(new SetMealRemindClickListener(this, 0));
        findViewById(R.id.tv_detail).setOnClickListener(new SetMealRemindClickListener(this, 1));
        findViewById(R.id.iv_close).setOnClickListener(new SetMealRemindClickListener(this, 2));
    }

    /**
     * Dismiss happens before the jump, so the popup is not left over this screen when the user
     * comes back from the purchase page.
     */
    public static void onConfirmClick(SetMealRemindPopup popup, View view) {
        popup.dismiss();
        JumpUtil.Companion.jumpTo("/app/vipMeal");
    }

    public static void onDetailClick(SetMealRemindPopup popup, View view) {
        popup.dismiss();
        // Same order as confirm: close first, then open the member rights page.
        JumpUtil.Companion.jumpTo("/app/VipEquityActivity");
    }

    public static void onDismissClick(SetMealRemindPopup popup, View view) {
        popup.dismiss();
    }
}

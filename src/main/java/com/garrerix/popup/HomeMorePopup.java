/*
 * Small menu popup with two rows, share and add code, that pass each tap to a caller-supplied
 * callback. It opens with a top-to-bottom scale and closes with the reverse. The views are found
 * and wired in onViewCreated, which runs from the constructor's setContentView.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.listener.NoDoubleClickListener;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class HomeMorePopup extends BasePopupWindow  {

    private LinearLayout ll_share;
    private LinearLayout ll_add_code;
    private OnShareClick mCreateGroupClick;
    private CodeOnClick mCodeOnClick;

    public HomeMorePopup(Context context, int width, int height) {
        super(context, 0, 0);
        setContentView(R.layout.popup_home_popup);

    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);

        ll_share = findViewById(R.id.ll_share);
        ll_add_code = findViewById(R.id.ll_add_code);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        initOnclick();
    }

    /**
     * Both callbacks are called without a null check, so setCodeOnClick and setCreateGroupClick
     * must be called before the user can tap either row.
     */
    private void initOnclick() {
        ll_add_code.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                mCodeOnClick.onClick(v);

            }
        });

        ll_share.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mCreateGroupClick.onClick(v);

            }
        });
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        // The TOP_TO_BOTTOM and BOTTOM_TO_TOP presets are used as they are, without changing their
        // interpolator.
        builder.withScale(ScaleConfig.TOP_TO_BOTTOM);
        return builder.toShow(null);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withScale(ScaleConfig.BOTTOM_TO_TOP);
        return builder.toDismiss(null);
    }


    /**
     * The callback stored here is the one fired by the share row.
     */
    public void setCreateGroupClick(OnShareClick createGroupClick) {
        this.mCreateGroupClick = createGroupClick;
    }

    public void setCodeOnClick(CodeOnClick codeOnClick){
        mCodeOnClick = codeOnClick;
    }

    public interface OnShareClick {
        void onClick(View v);
    }

    public interface CodeOnClick {
        void onClick(View v);
    }
}

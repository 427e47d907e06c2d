/*
 * Shows a centered dialog with a title and one editable text box, and returns the typed text to a
 * callback together with an integer state the caller set beforehand. The views are looked up in
 * onViewCreated, so setTitle and setContent only work once the content view exists. The soft
 * keyboard is raised when the popup is shown and hidden when it is dismissed. The title, text and
 * state are reset by clearContent when the popup is reused and by onDestroy when it is torn down.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusEditText;
import com.blankj.utilcode.util.KeyboardUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.listener.NoDoubleClickListener;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class CustomSingleEditPopup extends BasePopupWindow {
    private CustomSingleEditOnClick mCustomSingleEditOnClick;
    private TextView tv_title;
    private RadiusEditText ret_content;
    /**
     * Value the popup does not read; it is handed back unchanged as the third onClick argument and
     * reset to 0 by clearContent and onDestroy.
     */
    private int mState;

    public CustomSingleEditPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_custom_single_edit);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setContent(String title) {
        ret_content.setText(title);
    }

    public void setState(int state) {
        mState = state;
    }

    public void setCustomSingleEditOnClick(CustomSingleEditOnClick customSingleEditOnClick) {
        mCustomSingleEditOnClick = customSingleEditOnClick;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        tv_title = findViewById(R.id.tv_title);
        ret_content = findViewById(R.id.ret_content);
        // Fills the area around the dialog with the shared translucent color from the base
        // module's resources.
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        findViewById(R.id.rtv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        // Confirm passes the current text and mState to the callback but does not dismiss, so the
        // callback decides whether to close. A callback must be set before this is tapped; e.g.
        // after setState(3) and typing "abc", it receives (v, "abc", 3).
        findViewById(R.id.rtv_define).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mCustomSingleEditOnClick.onClick(v, ret_content.getText().toString(), mState);
            }
        });
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        // The 1.5 tension makes the scale-in run past full size before settling back.
        config.interpolator(new OvershootInterpolator(1.5f));
        animationBuilder.withScale(config);
        return animationBuilder.toShow(null);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        // The exit uses the same center scale as showing, with a different interpolator tension.
        config.interpolator(new OvershootInterpolator(-5.5f));
        animationBuilder.withScale(config);
        return animationBuilder.toDismiss(null);
    }

    @Override
    public void onDestroy() {
        // Clears the views and the state before the base class tears the popup down.
        tv_title.setText("");
        ret_content.setText("");
        mState = 0;
        super.onDestroy();
    }

    public void clearContent() {
        tv_title.setText("");
        ret_content.setText("");
        mState = 0;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // ret_content is only assigned once onViewCreated has run, hence the null check; the
        // keyboard is requested after the base show call.
        if (ret_content != null) KeyboardUtils.showSoftInput(ret_content);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hides the keyboard that showPopupWindow opened, after the base dismiss.
        if (ret_content != null) KeyboardUtils.hideSoftInput(ret_content);
    }

    public interface CustomSingleEditOnClick {
        /**
         * content is the edit box text at the moment of the tap; state is whatever setState last
         * stored, or 0 after a reset.
         */
        void onClick(View view, String content, int state);
    }
}

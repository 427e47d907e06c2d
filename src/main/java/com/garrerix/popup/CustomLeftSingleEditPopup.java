/*
 * Shows a centered single-line input dialog with a title. When send is tapped, one callback gets
 * the typed text together with a caller-chosen int state. Callers set the title, the prefilled
 * content and the state before showing. clearContent and onDestroy both empty the two views and
 * reset the state to 0. Showing opens the soft keyboard for the input, dismiss hides it, and
 * cancel only dismisses.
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

public class CustomLeftSingleEditPopup extends BasePopupWindow {
    private TextView tv_title;
    private RadiusEditText ret_content;
    private CustomLeftSingleEditOnClick mCustomSingleEditOnClick;
    /**
     * Caller-supplied value that is handed back unchanged in the callback; it is 0 after
     * clearContent or onDestroy.
     */
    private int mState;

    public CustomLeftSingleEditPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_custom_left_single_edit);
    }

    @Override
    public void dismiss() {
        // Both the cancel and the send button close through this override, so the keyboard for
        // ret_content is hidden before the base class dismisses.
        KeyboardUtils.hideSoftInput(ret_content);
        super.dismiss();
    }

    @Override
    public void showPopupWindow() {
        // Requests the keyboard for ret_content before the base class shows the window.
        KeyboardUtils.showSoftInput(ret_content);
        super.showPopupWindow();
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
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(-5.5f));
        builder.withScale(config);
        return builder.toDismiss(null);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ret_content = (RadiusEditText) findViewById(R.id.ret_content);

        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        findViewById(R.id.tv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_send).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The popup closes and hides the keyboard before the callback runs; the text is
                // passed as typed, without trimming, along with mState.
                dismiss();
                mCustomSingleEditOnClick.onClick(v, ret_content.getText().toString(), mState);
            }
        });
    }

    /**
     * Resets the title, the content and the state together so a reused popup starts blank;
     * onDestroy runs the same three steps.
     */
    public void clearContent() {
        tv_title.setText("");
        ret_content.setText("");
        mState = 0;
    }

    public void setCustomLeftSingleEditOnClick(CustomLeftSingleEditOnClick customSingleEditOnClick) {
        mCustomSingleEditOnClick = customSingleEditOnClick;
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public void setContent(String content) {
        // Replaces whatever is in the input, for example to prefill text that the user can then
        // edit before sending.
        ret_content.setText(content);
    }

    /**
     * 设置状态
     *
     * @param state
     */
    public void setState(int state) {
        mState = state;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {

        tv_title.setText(title);
    }

    @Override
    public void onDestroy() {
        tv_title.setText("");
        ret_content.setText("");
        mState = 0;
        super.onDestroy();
    }

    public interface CustomLeftSingleEditOnClick {
        /**
         * content is the raw input text, and state is the last value given to setState, or 0 after
         * a reset.
         */
        void onClick(View v, String content, int state);
    }
}

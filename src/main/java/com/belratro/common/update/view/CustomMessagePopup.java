/*
 * Shows a modal dialog popup with a title, a content text, an optional hint, a close icon and
 * cancel/confirm buttons, all bound from one layout. Each constructor inflates the layout with
 * setContentView and then fills the title and content, so the view fields must already be bound by
 * onViewCreated when that call returns. onViewCreated looks up every child view, colours both
 * buttons and wires the three click handlers. The public setters adjust these views afterwards,
 * and most of them do nothing while their view is still null.
 */
package com.belratro.common.update.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.belratro.common.R;
import com.belratro.common.listener.NoDoubleClickListener;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class CustomMessagePopup extends BasePopupWindow {
    private String mTitle;
    private String mContent;
    /**
     * Holds a colour resource id, where 0 means none was given and onViewCreated falls back to a
     * fixed grey.
     */
    int mCancelColor = 0;
    int mConfirmColor;
    private RadiusTextView mTvCancel, mTvConfirm;
    private TextView tv_title, tv_content, tvHint;
    private View mSpaceView;
    private View view_line;
    private RadiusLinearLayout rll_layout;
    private CustomMessageClick mCustomMessageClick;
    private CustomMessageCancelClick mCustomMessageCancelClick;
    private ImageView ivClose;

    /**
     * Leaves both button colours at 0, so onViewCreated applies the grey fallback to both.
     */
    public CustomMessagePopup(Context context, int width, int height, String title, String content) {
        super(context, width, height);
        setContentView(R.layout.popup_sub_video);
        this.mTitle = title;
        this.mContent = content;
        // tv_title and tv_content are read straight after setContentView, relying on onViewCreated
        // having assigned them during that call.
        tv_title.setText(mTitle);
        tv_content.setText(mContent);
    }

    /**
     * cancelColor and confirmColor are colour resource ids that are resolved through Resources,
     * not ARGB values.
     */
    public CustomMessagePopup(Context context, int width, int height, String title, String content, int cancelColor, int confirmColor) {
        super(context, width, height);
        setContentView(R.layout.popup_sub_video);
        this.mTitle = title;
        this.mContent = content;
        // These fields are assigned only after setContentView, so onViewCreated still saw 0 and
        // applied grey; the two delegate writes below overwrite that with the requested colours.
        this.mCancelColor = cancelColor;
        this.mConfirmColor = confirmColor;
        tv_title.setText(mTitle);
        tv_content.setText(mContent);
        mTvCancel.getDelegate().P = tv_content.getContext().getResources().getColor(mCancelColor);
        mTvConfirm.getDelegate().P = tv_content.getContext().getResources().getColor(mConfirmColor);
    }

    @NonNull
    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        // Sets the interpolator on the shared ScaleConfig.CENTER instance right before building,
        // so this popup's show and dismiss animations each install their own interpolator.
        ScaleConfig scaleConfig = ScaleConfig.CENTER;
        scaleConfig.interpolator(new OvershootInterpolator(0));
        animationBuilder.withScale(scaleConfig);
        return animationBuilder.toShow();
    }

    @NonNull
    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        ScaleConfig scaleConfig = ScaleConfig.CENTER;
        // A tension of -1.0 gives the dismiss scale a slight pull in the opposite direction at the
        // end, whereas the zero tension used for showing does not overshoot.
        scaleConfig.interpolator(new OvershootInterpolator(-1.0f));
        animationBuilder.withScale(scaleConfig);
        return animationBuilder.toDismiss();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view) {
        super.onViewCreated(view);
        tv_title = findViewById(R.id.tv_title);
        ivClose = findViewById(R.id.ivClose);
        tvHint = findViewById(R.id.tv_hint);
        tv_content = findViewById(R.id.tv_content);
        mSpaceView = findViewById(R.id.view_space);
        mTvCancel = findViewById(R.id.rtv_cancel);
        // Only a non-zero id counts as a custom colour, so resource id 0 can never be chosen and
        // selects "#666666" instead.
        if (mCancelColor != 0) {
            mTvCancel.getDelegate().P = getContext().getResources().getColor(mCancelColor);
        } else {
            mTvCancel.getDelegate().P = Color.parseColor("#666666");
        }
        mTvConfirm = findViewById(R.id.rtv_define);
        if (mConfirmColor != 0) {
            mTvConfirm.getDelegate().P = getContext().getResources().getColor(mConfirmColor);
        } else {
            mTvConfirm.getDelegate().P = Color.parseColor("#666666");
        }
        view_line = findViewById(R.id.view_line);
        rll_layout = findViewById(R.id.rll_layout);

        // The colour is resolved against the application instance rather than the popup's context
        // and is applied to the popup's backdrop.
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        // Cancel dismisses first and only then notifies the listener, so the callback runs while
        // the dismiss is already under way.
        findViewById(R.id.rtv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCustomMessageCancelClick != null) {
                    mCustomMessageCancelClick.cancel();
                }
            }
        });

        // The close icon only dismisses and never calls the cancel listener, so callers cannot
        // tell closing apart from doing nothing.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Confirm is handled through NoDoubleClickListener.onNoDoubleClick rather than a plain
        // OnClickListener, then dismisses before passing the clicked view to the listener.
        findViewById(R.id.rtv_define).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
                if (mCustomMessageClick != null) {
                    mCustomMessageClick.onCustomMessageClick(v);
                }
            }
        });
    }

    /**
     * 设置"取消"按钮颜色
     *
     * @param color 颜色资源id
     */
    public void setCancelColor(int color) {
        // The id is kept in the field as well, so it is stored even when the button has not been
        // bound yet; an id without a colour resource makes ContextCompat.getColor throw.
        mCancelColor = color;
        if (mTvCancel != null) {
            mTvCancel.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    /**
     * 设置"取消"按钮内容
     *
     * @param content 取消的内容
     */
    public void setCancelContent(String content) {
        if (mTvCancel != null) {
            mTvCancel.setText(content);
        }
    }

    /**
     * 设置"取消"按钮字体大小
     *
     * @param fontSize 字体大小以dp为单位
     */
    public void setCancelFontSize(int fontSize) {
        if (mTvCancel != null) {
            // Sizes are in dip, so 16 stays 16dp whatever the user's font-scale setting is.
            mTvCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
    }

    /**
     * 设置"取消"按钮字体样式
     */
    public void setCancelStyle(Typeface typeface) {
        if (mTvCancel != null) {
            mTvCancel.setTypeface(typeface);
        }
    }

    /**
     * 设置"确定"按钮颜色
     *
     * @param color 颜色资源id
     */
    public void setConfirmColor(int color) {
        mConfirmColor = color;
        if (mTvConfirm != null) {
            mTvConfirm.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    /**
     * 设置"确定"按钮内容
     *
     * @param content 确定的内容
     */
    public void setConfirmContent(String content) {
        if (mTvConfirm != null) {
            mTvConfirm.setText(content);
        }
    }

    /**
     * 设置"确定"按钮字体大小
     *
     * @param fontSize 字体大小以dp为单位
     */
    public void setConfirmFontSize(int fontSize) {
        if (mTvConfirm != null) {
            mTvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
    }

    /**
     * 设置"确定"按钮字体样式
     */
    public void setConfirmStyle(Typeface typeface) {
        if (mTvConfirm != null) {
            mTvConfirm.setTypeface(typeface);
        }
    }

    /**
     * 设置内容颜色
     */
    public void setContentColor(int color) {
        if (tv_content != null) {
            tv_content.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    /**
     * 设置内容字体大小
     */
    public void setContentFontSize(int fontSize) {
        if (tv_content != null) {
            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
    }

    /**
     * 设置内容 gravity
     */
    public void setContentGravity(int gravity) {
        if (tv_content != null) {
            tv_content.setGravity(gravity);
        }
    }

    /**
     * 设置内容左右的边距
     */
    public void setContentLeftRightPadding(int leftDp, int rightDp) {
        if (tv_content != null) {
            // Top and bottom padding are reset to 0; for example, on a density-2 screen, leftDp 12
            // becomes 24 pixels.
            tv_content.setPadding(SizeUtils.dp2px(leftDp), 0, SizeUtils.dp2px(rightDp), 0);
        }
    }

    /**
     * 设置内容字体样式
     */
    public void setContentStyle(Typeface typeface) {
        if (tv_content != null) {
            tv_content.setTypeface(typeface);
        }
    }

    /**
     * 设置内容字体样式   粗体   默认 正常
     */
    public void setContentTextStyle(int style) {
        if (tv_content != null) {
            // style is a Typeface constant such as Typeface.BOLD or Typeface.NORMAL, mapped to the
            // default family with that style.
            tv_content.setTypeface(Typeface.defaultFromStyle(style));
        }
    }

    /**
     * 调整内容marginTop
     */
    public void setContentTopMargin(int top) {
        if (tv_content != null) {
            // The cast requires tv_content's parent to be a LinearLayout and throws
            // ClassCastException otherwise.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_content.getLayoutParams();
            params.topMargin = SizeUtils.dp2px(top);
            tv_content.setLayoutParams(params);
        }
    }

    /**
     * 设置监听
     */
    public void setCustomMessageCancelClick(CustomMessageCancelClick customMessageCancelClick) {
        // Passing null clears the listener, and the cancel handler checks for null before calling
        // it.
        this.mCustomMessageCancelClick = customMessageCancelClick;
    }

    /**
     * 设置监听
     */
    public void setCustomMessageClick(CustomMessageClick customMessageClick) {
        // Passing null clears the listener, and the confirm handler checks for null before calling
        // it.
        this.mCustomMessageClick = customMessageClick;
    }

    /**
     * 是否显示取消
     */
    public void setEnableCancel(boolean enable) {
        // Unlike most setters this one does no null check and uses mSpaceView directly, so it must
        // run after onViewCreated; the spacer is hidden with the button so the remaining confirm
        // button has no gap beside it.
        findViewById(R.id.rtv_cancel).setVisibility(enable ? View.VISIBLE : View.GONE);
        mSpaceView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }


    /**
     * 是否显示关闭按钮
     */
    public void setEnableClose(boolean enable) {
        if (ivClose != null) {
            ivClose.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置hint颜色
     */
    public void setHintColor(int color) {
        if (tvHint != null) {
            tvHint.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    /**
     * 设置hint内容
     */
    public void setHintContent(String content) {
        if (tvHint != null) {
            tvHint.setText(content);
        }
    }

    /**
     * 是否显示hint
     */
    public void setHintEnable(boolean enable) {
        // Looks the view up again instead of using tvHint and does no null check, so calling it
        // before onViewCreated fails instead of being ignored.
        findViewById(R.id.tv_hint).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置Hint字体大小
     */
    public void setHintFontSize(int fontSize) {
        if (tvHint != null) {
            tvHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
    }

    /**
     * 设置内容上面View距离背景的距离
     */
    public void setRllLayoutPadding(int top) {
        if (rll_layout != null) {
            // Only the top padding is set and the left, right and bottom padding are reset to 0.
            rll_layout.setPadding(0, SizeUtils.dp2px(top), 0, 0);
        }
    }

    /**
     * 设置标题颜色
     */
    public void setTitleColor(int color) {
        if (tv_title != null) {
            tv_title.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    /**
     * 是否显示标题
     */
    public void setTitleEnable(boolean enable) {
        // Looks the view up again instead of using tv_title, with no null check, so it must be
        // called after the views are bound.
        findViewById(R.id.tv_title).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题字体大小
     */
    public void setTitleFontSize(int fontSize) {
        if (tv_title != null) {
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
    }

    /**
     * 设置线条距离上面的边距
     */
    public void setViewLineTopMargin(int top) {
        if (view_line != null) {
            // view_line must sit directly inside a LinearLayout for this cast to hold; the top
            // value is in dp.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_line.getLayoutParams();
            params.topMargin = SizeUtils.dp2px(top);
            view_line.setLayoutParams(params);
        }
    }

    /**
     * Receives the confirm button's view after the popup has started dismissing.
     */
    public interface CustomMessageClick {
        /**
         * 点击回调
         */
        void onCustomMessageClick(View view);
    }

    /**
     * Called only from the cancel button, never from the close icon.
     */
    public interface CustomMessageCancelClick {
        /**
         * 点击回调
         */
        void cancel();
    }
}

/*
 * Shows a centered confirm dialog with a title and two buttons whose texts come from the
 * constructor, and forwards each button tap to its own listener. The constructor writes the texts
 * into views that onViewCreated looks up, so it relies on setContentView having run onViewCreated
 * before it returns. Neither button dismisses the dialog, so closing it is left to the listeners.
 * Both listeners must be set before the buttons can be tapped.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class CustomEditPopup extends BasePopupWindow {
    private TextView tv_title;
    private RadiusTextView rtv_cancel, rtv_define;

    //标题字符串
    private String mTitle;

    //取消字符串
    private String mCancel;

    //确定字符串
    private String mDefine;

    //取消监听器
    private EditCancelListener mEditCancelListenerr;

    //确定监听器
    private EditDefineListener mEditDefineListener;

    public CustomEditPopup(Context context, int width, int height, String title, String cancel, String define) {
        super(context, width, height);
        setContentView(R.layout.popup_save_edit);

        //标题
        mTitle = title;

        //取消
        mCancel = cancel;

        //确定
        mDefine = define;

        // The texts are applied once, here; nothing else reads mTitle, mCancel or mDefine, so
        // later changes to them would not reach the views.
        tv_title.setText(mTitle);
        rtv_cancel.setText(mCancel);
        rtv_define.setText(mDefine);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        // The scale-in from the center overshoots with tension 1.5; the dismiss builder below uses
        // a tension of -5.5 instead.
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
        rtv_cancel = (RadiusTextView) findViewById(R.id.rtv_cancel);
        rtv_define = (RadiusTextView) findViewById(R.id.rtv_define);

        // Dims the area around the dialog with color c_20000000, taken from the application
        // context.
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        rtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped cancel view is passed to the listener as it is, and the dialog stays
                // open unless the listener closes it.
                mEditCancelListenerr.onClick(view);
            }
        });

        rtv_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on rtv_define go to mEditDefineListener with the tapped view; here too the
                // dialog stays open unless the listener closes it.
                mEditDefineListener.onClick(view);
            }
        });
    }

    /**
     * 取消监听
     */
    public interface EditCancelListener {
        void onClick(View view);
    }

    /**
     * 设置取消监听
     *
     * @param editCancelListenerr
     */
    public void setEditCancelListener(EditCancelListener editCancelListenerr) {
        mEditCancelListenerr = editCancelListenerr;
    }

    /**
     * 确定监听
     */
    public interface EditDefineListener {
        void onClick(View view);
    }

    /**
     * 设置确定监听
     *
     * @param editDefineListener
     */
    public void setEditDefineListener(EditDefineListener editDefineListener) {
        mEditDefineListener = editDefineListener;
    }
}

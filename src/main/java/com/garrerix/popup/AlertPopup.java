/*
 * Shows a blocking alert that scales in on show and has a single tv_again button, which closes it
 * and notifies an AlertListener. setTitle can replace the title text once the content view exists.
 * Back presses are swallowed while the alert is visible, so the button is the only way out.
 */
package com.garrerix.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrerix.R;
import com.garrerix.app.AppApplication;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class AlertPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Both are null until onViewCreated finds them, so setTitle needs the content view created
     * first.
     */
    TextView tv_content, tv_title;

    public AlertListener getmAlertListener() {
        return mAlertListener;
    }

    public void setAlertListener(AlertListener alertListener) {
        this.mAlertListener = alertListener;
    }

    private AlertListener mAlertListener;

    public interface AlertListener {
        void onConfirm();
    }

    public AlertPopup(Context context, int width, int height) {
        super(context, width, height);
        this.setContentView(R.layout.popup_alert_agreement);
    }

    @Override
    public Animation onCreateShowAnimation() {
        final AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig.CENTER.interpolator(new OvershootInterpolator(1.5F));
        builder.withScale(ScaleConfig.CENTER);
        return builder.toShow(null);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        tv_content = findViewById(R.id.tv_content);
        tv_title = findViewById(R.id.tv_title);

        findViewById(R.id.tv_again).setOnClickListener(this);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    @SuppressLint("NewApi")
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(AppApplication.getInstances().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissal sits inside the listener check. With no listener set, tapping tv_again leaves
        // the popup open; with one set, the popup closes before onConfirm runs.
        if (view.getId() == R.id.tv_again) {
            if (mAlertListener != null) {
                dismiss();
                mAlertListener.onConfirm();
            }
        }
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // 捕获返回按键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShowing()) {
            // 是否影响activity的返回事件
            return true;
        }
        return super.onDispatchKeyEvent(event);
    }
}

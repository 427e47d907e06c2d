/*
 * Version-update dialog that shows the new version number and release notes, can force the update,
 * and shows download progress in place of the buttons. Call the setters after the content view
 * exists, since they write to views found in onViewCreated. Tapping update swaps the buttons for a
 * progress bar and asks UpdateVersionListener to download, after which setProgress drives the bar.
 * Tapping ignore closes the dialog and reports onRepeat. The back key is consumed while the dialog
 * is showing, so the user can only leave through the buttons.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.listener.NoDoubleClickListener;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.KeyboardUtils;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

/**
 * 版本升级
 */
public class UpdateVersionPopup extends BasePopupWindow {

    public UpdateVersionPopup(Context context, int width, int height) {
        super(context, width, height);

        setContentView(R.layout.popup_update_version);
    }

    private TextView tvVersion;
    private TextView tv_content;
    private UpdateVersionListener mUpdateVersionListener;
    private View space;
    private TextView tvIngore;
    private TextView tveUpdate;
    private ProgressBar pb_progress;

    public void setVersionInfo(String info){
        tv_content.setText(info);
    }

    public void setVersionCode(String code){
        tvVersion.setText(code);
    }

    /**
     * A forced update hides the ignore button and its spacer, leaving update as the only way out.
     */
    public void setForce(boolean force){
        space.setVisibility(force ? View.GONE : View.VISIBLE);
        tvIngore.setVisibility(force ? View.GONE : View.VISIBLE);
    }

    public void setUpdateVersionListener(UpdateVersionListener listener){
        mUpdateVersionListener = listener;
    }

    /**
     * The value goes straight to the ProgressBar, so its range follows the bar's max from the
     * layout.
     */
    public void setProgress(int progess){
        pb_progress.setProgress(progess);
    }

    /**
     * Enables or disables the release-notes text view; onViewCreated disables it.
     */
    public void isClickContent(boolean is){
        tv_content.setEnabled(is);
    }

    @Override
    public BasePopupWindow setOnKeyboardChangeListener(KeyboardUtils.OnKeyboardChangeListener listener) {
        return super.setOnKeyboardChangeListener(listener);
    }

    /**
     * The interpolator is set on ScaleConfig.CENTER right before each build, so show and dismiss
     * each get their own curve.
     */
    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(-5.5F));
        builder.withScale(config);
        return builder.toDismiss(null);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        // A tension of 1.5 makes the scale overshoot slightly past full size before settling.
        config.interpolator(new OvershootInterpolator(1.5F));
        builder.withScale(config);
        return builder.toShow(null);
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // Returning true swallows back presses while the dialog is visible, so neither a forced
        // nor an optional update can be dismissed with back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShowing()) {

            return true;
        }
        return super.onDispatchKeyEvent(event);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View rootView) {
        super.onViewCreated(rootView);
        pb_progress = findViewById(R.id.pb_progress);
        tv_content = findViewById(R.id.tv_content);
        tvVersion = findViewById(R.id.tv_version);
        space = findViewById(R.id.tv_space);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        tvIngore = findViewById(R.id.rtv_repeat);
        // Closes first and then notifies, so onRepeat runs with the dialog already dismissing;
        // with no listener the tap just closes it.
        tvIngore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(mUpdateVersionListener != null){
                    mUpdateVersionListener.onRepeat();
                }
            }
        });

        tveUpdate = findViewById(R.id.rtv_query);
        // NoDoubleClickListener filters rapid repeat taps so download is not requested twice.
        // Without a listener the tap does nothing and the buttons stay. The progress bar replaces
        // the update button, the spacer and the ignore button, so the dialog stays open until the
        // owner dismisses it.
        tveUpdate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(mUpdateVersionListener != null){
                    tveUpdate.setVisibility(View.GONE);
                    space.setVisibility(View.GONE);
                    tvIngore.setVisibility(View.GONE);
                    pb_progress.setVisibility(View.VISIBLE);
                    mUpdateVersionListener.download();
                }
            }
        });
        isClickContent(false);
    }


    public interface UpdateVersionListener{
        void onRepeat();
        void download();
    }
}

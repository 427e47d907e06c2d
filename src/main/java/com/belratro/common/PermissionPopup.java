/*
 * Shows a centered confirm dialog with a title, a message and cancel and confirm buttons, and
 * reports the tap to a PermissionListener. onViewCreated finds the text views and wires the
 * buttons, and the constructor then fills in the texts. Taps outside neither dismiss it nor pass
 * through, so only a button closes it.
 */
package com.belratro.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belratro.common.listener.NoDoubleClickListener;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class PermissionPopup extends BasePopupWindow {
    private PermissionListener mPermissionListener;
    TextView tv_title;
    TextView tv_content;


    public PermissionPopup(Context context,int width,int height,String title,String content) {
        super(context,width,height);
        setContentView(R.layout.popup_permission);

        // tv_title and tv_content are assigned only in onViewCreated, so this text can be set only
        // once the content view is in place.
        tv_title.setText(title);
        tv_content.setText(content);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        ScaleConfig animationConfig = ScaleConfig.CENTER;
        // Dismiss uses tension -5.5 and show uses 1.5; both scale from the center, and
        // UploadImgPopup uses the same pair.
        OvershootInterpolator interpolator = new OvershootInterpolator(-5.5f);
        animationConfig.interpolator(interpolator);
        animationBuilder.withScale(animationConfig);
        return animationBuilder.toDismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        ScaleConfig animationConfig = ScaleConfig.CENTER;
        OvershootInterpolator interpolator = new OvershootInterpolator(1.5f);
        animationConfig.interpolator(interpolator);
        animationBuilder.withScale(animationConfig);
        return animationBuilder.toShow();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);

        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        setOutSideTouchable(false);

        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);

        // setPermissionListener must have been called before either button is tapped, since both
        // handlers call the listener with no check.
        findViewById(R.id.rtv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The listener runs before dismiss(), so it still sees the popup open and can read
                // its state.
                mPermissionListener.onCancel(PermissionPopup.this);
                dismiss();
            }
        });

        findViewById(R.id.rtv_define).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPermissionListener.onDefine(PermissionPopup.this);
                dismiss();
            }
        });
    }

    /**
     * Returns this so the call can be chained right after the constructor, as in new
     * PermissionPopup(...).setPermissionListener(l).
     */
    public PermissionPopup setPermissionListener(PermissionListener permissionListener) {
        mPermissionListener = permissionListener;
        return this;
    }

    /**
     * Callbacks for the two buttons; each receives the popup, which is dismissed right after the
     * callback returns.
     */
    public interface PermissionListener {
        void onCancel(PermissionPopup permissionPopup);

        void onDefine(PermissionPopup permissionPopup);
    }
}

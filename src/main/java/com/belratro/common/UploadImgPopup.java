/*
 * A chooser popup with take photo, choose and cancel rows. The first two rows forward taps to an
 * UploadListener, and cancel dismisses the popup. onViewCreated finds the two option views, dims
 * the background and wires the clicks. The four setters recolor or relabel those views afterwards.
 */
package com.belratro.common;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.belratro.common.listener.NoDoubleClickListener;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class UploadImgPopup extends BasePopupWindow {
    private TextView mTvTakePhone;
    private TextView mTvSelectedPhone;
    private UploadListener mUploadListener;


    public UploadImgPopup(Context context, int width, int height) {
        super(context,width,height);
        // No texts are passed in here, so the labels come from the layout until the setters change
        // them.
        setContentView(R.layout.popup_upload);

    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        ScaleConfig animationConfig = ScaleConfig.CENTER;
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
        mTvTakePhone = findViewById(R.id.tv_take_photo);
        mTvSelectedPhone = findViewById(R.id.tv_choose);

        // Sets the dim layer drawn behind the popup from a color resource of the ibase module,
        // looked up through the application context.
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        mTvTakePhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Taking or choosing a photo leaves the popup open; only cancel dismisses it.
                // setUploadListener must be called first, since these calls have no null check.
                mUploadListener.onTakePhotoClick();
            }
        });

        mTvSelectedPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mUploadListener.onChooseClick();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The null check turns this into a no-op when called before onViewCreated has found the view.
     * "One" is the take photo row and "Two" the choose row.
     */
    public void setOneItemColor(int color) {
        if (mTvTakePhone != null) {
            mTvTakePhone.setTextColor(color);
        }
    }

    public void setOneItemContent(String content) {
        if (mTvTakePhone != null) {
            mTvTakePhone.setText(content);
        }
    }

    public void setTwoItemColor(int color) {
        if (mTvSelectedPhone != null) {
            mTvSelectedPhone.setTextColor(color);
        }
    }

    public void setTwoItemContent(String content) {
        if (mTvSelectedPhone != null) {
            mTvSelectedPhone.setText(content);
        }
    }
    

    /**
     * Replaces any earlier listener; the click handlers read this field when tapped, so it may be
     * set before or after the popup is shown.
     */
    public void setUploadListener(UploadListener uploadListener) {
        mUploadListener = uploadListener;
    }

    public interface UploadListener {
        void onTakePhotoClick();

        void onChooseClick();
    }
}

/*
 * Shows a full-width ad dialog that scales in with an overshoot over a tinted background, with the
 * ad's picture loaded by Glide into the image view. A tap on the picture hands the same
 * IndexAdEntity to the caller's listener and leaves the popup open. The close button only
 * dismisses. Both taps go through NoDoubleClickListener, whose onNoDoubleClick holds the work.
 * getData lets the caller see which ad this popup was built for.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.garrerix.entity.IndexAdEntity;
import com.belratro.common.listener.NoDoubleClickListener;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

/**
 * The home ad MainActivity shows after the version check: the ad's picture with a close button.
 * A tap on the picture hands the ad to the listener; the popup itself does not navigate.
 */
public class NoticeHomePopup extends BasePopupWindow {

    /**
     * Handler supplied by the caller for a picture tap. The popup does not dismiss on that tap, so
     * closing afterwards is the handler's choice.
     */
    public interface NoticeHomeListener {
        void onClick(IndexAdEntity data);
    }

    private final IndexAdEntity mData;
    private final NoticeHomeListener mListener;

    /**
     * MATCH_PARENT width and WRAP_CONTENT height make the dialog span the screen and be as tall as
     * its layout. data must be non-null, because onViewCreated calls mData.getPicture() without a
     * check.
     */
    public NoticeHomePopup(Context context, IndexAdEntity data, NoticeHomeListener listener) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mData = data;
        mListener = listener;
        setContentView(R.layout.popup_notice_home);
    }

    public IndexAdEntity getData() {
        return mData;
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        // The overshoot with tension 1.5 is set on the shared CENTER scale config, which the
        // builder then uses. The picture grows slightly past full size and settles back.
        ScaleConfig.CENTER.interpolator(new OvershootInterpolator(1.5F));
        builder.withScale(ScaleConfig.CENTER);
        return builder.toShow(null);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // The tint colour is resolved through the BaseApplication instance rather than the popup's
        // context.
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        ImageView ivNotice = findViewById(R.id.iv_notice);
        // The Glide load is bound to getContext(), the context given to the constructor.
        Glide.with(getContext()).load(mData.getPicture()).into(ivNotice);
        ivNotice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With no listener set, a picture tap does nothing and the popup stays open.
                if (mListener != null) mListener.onClick(mData);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Shows a bottom menu that slides up on show and down on dismiss. Save is always visible. Forward
 * and identify-QR are set to GONE or VISIBLE from flags fixed at construction. Each action button
 * gets a PhotoListSelectClickListener holding this popup and an index: 0 for save, 1 for forward,
 * 2 for QR. The static dispatch methods route a click to the matching method of the listener set
 * through setPhotoListSelectListener. Cancel only dismisses.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.garrerix.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * Bottom menu for a long-pressed picture or video: save, forward (when the opener allows it),
 * identify a QR code (when the picture holds one) and cancel.
 */
public class PhotoListSelectPopup extends BasePopupWindow {

    /**
     * onClick is the save action, onForwardClick the forward action and onIdentifyQr the QR
     * action. The dispatch methods don't dismiss the popup, so closing is up to the
     * implementation.
     */
    public interface PhotoListSelectListener {
        void onClick(View v);

        void onForwardClick(View v);

        void onIdentifyQr(View v);
    }

    private final boolean mForward;
    private final boolean mQR;
    /**
     * Not final: it is set after construction and may stay null, in which case every dispatch
     * method does nothing.
     */
    private PhotoListSelectListener mPhotoListSelectListener;

    /**
     * Default menu: forward shown, QR hidden.
     */
    public PhotoListSelectPopup(Context context, int width, int height) {
        this(context, width, height, true, false);
    }

    /**
     * Same as the five-argument form with QR hidden.
     */
    public PhotoListSelectPopup(Context context, int width, int height, boolean forward) {
        this(context, width, height, forward, false);
    }

    public PhotoListSelectPopup(Context context, int width, int height, boolean forward, boolean isQR) {
        super(context, width, height);
        mForward = forward;
        mQR = isQR;
        setContentView(R.layout.popup_photo_list_select);
    }

    public void setPhotoListSelectListener(PhotoListSelectListener listener) {
        mPhotoListSelectListener = listener;
    }

    @Override
    public Animation onCreateShowAnimation() {
        return new AnimationHelper.AnimationBuilder().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return new AnimationHelper.AnimationBuilder().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        findViewById(R.id.tv_save).setOnClickListener(new PhotoListSelectClickListener(this, 0));
        View forward = findViewById(R.id.tv_forward);
        // GONE rather than INVISIBLE, so a hidden row takes no space in the menu. A GONE view
        // receives no taps, so the listener attached below has no effect until the row is shown.
        forward.setVisibility(mForward ? View.VISIBLE : View.GONE);
        forward.setOnClickListener(new PhotoListSelectClickListener(this, 1));
        View identify = findViewById(R.id.tv_identify_qr);
        identify.setVisibility(mQR ? View.VISIBLE : View.GONE);
        identify.setOnClickListener(new PhotoListSelectClickListener(this, 2));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Takes the popup explicitly and reads its listener at click time, so a listener set after the
     * popup is shown still receives the save click.
     */
    public static void dispatchSaveClick(PhotoListSelectPopup popup, View view) {
        if (popup.mPhotoListSelectListener != null) popup.mPhotoListSelectListener.onClick(view);
    }

    public static void dispatchForwardClick(PhotoListSelectPopup popup, View view) {
        if (popup.mPhotoListSelectListener != null) popup.mPhotoListSelectListener.onForwardClick(view);
    }

    public static void dispatchIdentifyQrClick(PhotoListSelectPopup popup, View view) {
        if (popup.mPhotoListSelectListener != null) popup.mPhotoListSelectListener.onIdentifyQr(view);
    }
}

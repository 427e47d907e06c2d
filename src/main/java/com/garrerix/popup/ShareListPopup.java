/*
 * Shows a bottom menu that slides up on show and down on dismiss. Each of the two share buttons
 * dismisses first and then calls the matching listener method if a listener was set. Cancel only
 * dismisses.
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
 * Bottom menu of the document viewer's title button: send the file to a chat in this app, open
 * it with another app, or cancel.
 */
public class ShareListPopup extends BasePopupWindow {

    /**
     * onShareAppClick handles sending to a chat in this app, and onShareOtherClick handles opening
     * with another app. The popup is already dismissing when either is called.
     */
    public interface ShareListListener {
        void onShareAppClick();

        void onShareOtherClick();

        void onSwitchLine();
    }

    /**
     * Optional and set after construction. It is read at click time, so it may be set after the
     * popup is shown.
     */
    private ShareListListener mShareListListener;

    public ShareListPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_share_list);
    }

    public void setShareListListener(ShareListListener listener) {
        mShareListListener = listener;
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
        findViewById(R.id.tv_share_app).setOnClickListener(v -> {
            // Dismiss comes before the callback, so the menu closes whether or not a listener is
            // set.
            dismiss();
            if (mShareListListener != null) mShareListListener.onShareAppClick();
        });
        findViewById(R.id.tv_share_other).setOnClickListener(v -> {
            dismiss();
            if (mShareListListener != null) mShareListListener.onShareOtherClick();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}

/*
 * Scales in a centered dialog with a reason field. Send trims the typed text. If it is empty, send
 * shows a toast and keeps the popup open; otherwise it passes the reason to the listener and
 * leaves closing to it. Cancel dismisses without calling the listener.
 */
package com.garrerix.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.garrerix.R;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

/**
 * Asks for the reason when a group-join application is refused; the reason goes to the listener,
 * which also closes the popup. Cancel closes it without a reason.
 */
public class RefuseMemberInputPopup extends BasePopupWindow {

    public interface RefuseListener {
        void onRefuse(String reason);
    }

    /**
     * May be null. In that case, send with a valid reason does nothing and the popup stays open.
     */
    private RefuseListener mListener;

    public RefuseMemberInputPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_refuse_member_input);
    }

    public void setListener(RefuseListener listener) {
        mListener = listener;
    }

    @Override
    public Animation onCreateShowAnimation() {
        ScaleConfig.CENTER.interpolator(new OvershootInterpolator(1.5F));
        return new AnimationHelper.AnimationBuilder().withScale(ScaleConfig.CENTER).toShow();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        EditText etReason = findViewById(R.id.etReason);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            // Trimming first means input of only spaces, such as "   ", counts as empty and is
            // rejected. A reason like "  spam " reaches the listener as "spam".
            String reason = etReason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.toastShortMessage("请填写拒绝理由");
                return;
            }
            // No dismiss here: the popup stays open until the listener closes it.
            if (mListener != null) mListener.onRefuse(reason);
        });
    }
}

// Stands in for com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget.ExitConfirmDialog of TUIKit Live (not served): a confirm dialog with a message and OK / Cancel buttons.
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A DialogFragment whose message and listeners are set before it is shown; onCreateDialog builds
 * an AlertDialog and, once shown, routes OK and Cancel clicks to those listeners, leaving
 * dismissal to them.
 */
public class ExitConfirmDialog extends DialogFragment {

    public interface PositiveClickListener {
        void onClick();
    }

    public interface NegativeClickListener {
        void onClick();
    }

    private CharSequence message;
    private PositiveClickListener positiveClickListener;
    private NegativeClickListener negativeClickListener;

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setPositiveClickListener(PositiveClickListener listener) {
        this.positiveClickListener = listener;
    }

    public void setNegativeClickListener(NegativeClickListener listener) {
        this.negativeClickListener = listener;
    }

    /** The buttons only report the click; the listeners decide whether the dialog closes. */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (positiveClickListener != null) {
                    positiveClickListener.onClick();
                }
            });
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (negativeClickListener != null) {
                    negativeClickListener.onClick();
                }
            });
        });
        return dialog;
    }
}

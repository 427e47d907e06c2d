// Stands in for com.aliyun.auikits.aicall.widget.AICallReportingDialog of the Aliyun AUI AICall kit (not served): the dialog for reporting a problem with an AI call.
package com.aliyun.auikits.aicall.widget;

import android.view.View;

import com.aliyun.auikits.aicall.R;
import com.orhanobut.dialogplus.DialogPlus;

public class AICallReportingDialog {

    /** Told when the dialog closes, and whether a report was confirmed. */
    public interface IReportingDialogDismissListener {
        void onReportingDialogDismiss(boolean reported);
    }

    /** Confirm and cancel both close the dialog; the listener learns which one it was. */
    public static void onReportingDialogClick(IReportingDialogDismissListener listener, AICallReportingDialog reportingDialog, DialogPlus dialog, View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm || id == R.id.btn_cancel) {
            dialog.dismiss();
            if (listener != null) {
                listener.onReportingDialogDismiss(id == R.id.btn_confirm);
            }
        }
    }
}

// Stands in for com.aliyun.auikits.aicall.widget.AICallSettingDialog of the Aliyun AUI AICall kit (not served): a settings dialog of the AI call screens.
package com.aliyun.auikits.aicall.widget;

import android.view.View;

import com.aliyun.auikits.aicall.R;
import com.orhanobut.dialogplus.DialogPlus;

public class AICallSettingDialog {

    /** The dialog this one is shown in. */
    public final DialogPlus dialog;

    public AICallSettingDialog(DialogPlus dialog) {
        this.dialog = dialog;
    }

    /** Confirm and cancel close the dialog. */
    public static void handleClick(AICallSettingDialog settingDialog, View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm || id == R.id.btn_cancel) {
            settingDialog.dialog.dismiss();
        }
    }
}

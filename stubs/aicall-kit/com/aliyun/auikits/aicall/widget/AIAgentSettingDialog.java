// Stands in for com.aliyun.auikits.aicall.widget.AIAgentSettingDialog of the Aliyun AUI AICall kit (not served): a settings dialog of the AI call screens.
package com.aliyun.auikits.aicall.widget;

import android.view.View;

import com.aliyun.auikits.aicall.R;
import com.orhanobut.dialogplus.DialogPlus;

public class AIAgentSettingDialog {

    /** The dialog this one is shown in. */
    public final DialogPlus dialog;

    public AIAgentSettingDialog(DialogPlus dialog) {
        this.dialog = dialog;
    }

    /** Confirm and cancel close the dialog. */
    public static void handleClick(AIAgentSettingDialog settingDialog, View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm || id == R.id.btn_cancel) {
            settingDialog.dialog.dismiss();
        }
    }
}

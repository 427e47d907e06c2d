// Stands in for com.aliyun.auikits.aicall.widget.AICallNoticeDialog of the Aliyun AUI AICall kit (not served): a notice dialog of the AI call screens.
package com.aliyun.auikits.aicall.widget;

public class AICallNoticeDialog {

    /** Told when the notice is cancelled. */
    public interface IActionHandle {
        void onCancel();
    }
}

/*
 * Click listener shared by four activities. It keeps a BaseBindingActivity and casts it to the
 * activity that the chosen mode's back or close handler expects.
 */
package com.tencent.liteav.ui.vm;

import android.view.View;

import com.belratro.common.base.mv.BaseBindingActivity;

public final class LawyerFaceClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * The caller must match the activity to the mode: Complaint for 0, Evaluate for 1, Record for
     * 2, and ToFaceGrabbing for any other value. A mismatch throws ClassCastException on click.
     */
    public final BaseBindingActivity activity;

    public LawyerFaceClickListener(BaseBindingActivity baseBindingActivity, int i) {
        this.mode = i;
        this.activity = baseBindingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LawyerFaceComplaintActivity.onBackClick((LawyerFaceComplaintActivity) this.activity, view);
                return;
            case 1:
                LawyerFaceEvaluateActivity.onCloseClick((LawyerFaceEvaluateActivity) this.activity, view);
                return;
            case 2:
                LawyerFaceRecordActivity.onBackClick((LawyerFaceRecordActivity) this.activity, view);
                return;
            default:
                LawyerFaceToFaceGrabbingActivity.onBackClick((LawyerFaceToFaceGrabbingActivity) this.activity, view);
                return;
        }
    }
}

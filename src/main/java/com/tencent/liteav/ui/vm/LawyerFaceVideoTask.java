/*
 * Task that applies one of two LawyerFaceVideoGrabbingModel steps to the object passed in, chosen
 * by mode.
 */
package com.tencent.liteav.ui.vm;

import androidx.fragment.app.FragmentActivity;

import com.belratro.common.utils.Task;
import com.tencent.liteav.ui.videolayout.TRTCVideoLayoutManager;

public final class LawyerFaceVideoTask implements Task {
    public final int mode;
    public final LawyerFaceVideoGrabbingModel model;

    public LawyerFaceVideoTask(LawyerFaceVideoGrabbingModel lawyerFaceVideoGrabbingModel, int i) {
        this.mode = i;
        this.model = lawyerFaceVideoGrabbingModel;
    }

    @Override
    public final void execute(Object obj) {
        // Mode 0 expects a TRTCVideoLayoutManager and opens the camera on it. Any other value
        // expects a FragmentActivity and sets up alerts.
        switch (this.mode) {
            case 0:
                LawyerFaceVideoGrabbingModel.openCameraOnLayout(this.model, (TRTCVideoLayoutManager) obj);
                return;
            default:
                LawyerFaceVideoGrabbingModel.initAlerts(this.model, (FragmentActivity) obj);
                return;
        }
    }
}

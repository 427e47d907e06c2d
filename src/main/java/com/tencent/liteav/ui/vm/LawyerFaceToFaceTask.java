/*
 * Task that captures nothing but a mode and opens either the video or the audio call page from the
 * FragmentActivity passed in.
 */
package com.tencent.liteav.ui.vm;

import androidx.fragment.app.FragmentActivity;

import com.belratro.common.utils.Task;

public final class LawyerFaceToFaceTask implements Task {
    public final int mode;

    public LawyerFaceToFaceTask(int i) {
        this.mode = i;
    }

    @Override
    public final void execute(Object obj) {
        int i = this.mode;
        FragmentActivity fragmentActivity = (FragmentActivity) obj;
        // Mode 0 opens the video call page, and any other value opens the audio one.
        switch (i) {
            case 0:
                LawyerFaceToFaceGrabbingViewModel.openVideoCallPage(fragmentActivity);
                return;
            default:
                LawyerFaceToFaceGrabbingViewModel.openAudioCallPage(fragmentActivity);
                return;
        }
    }
}

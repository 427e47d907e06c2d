/*
 * Kotlin two-argument error callback that receives a scope and a Throwable and hands both, with
 * the stored MutableLiveData, to one of two view-model error handlers.
 */
package com.tencent.liteav.ui.vm;

import androidx.lifecycle.MutableLiveData;

import com.drake.net.scope.AndroidScope;

import kotlin.jvm.functions.Function2;

public final class LawyerFaceLiveDataErrorFunction implements Function2 {
    public final int mode;
    public final MutableLiveData data;

    public LawyerFaceLiveDataErrorFunction(MutableLiveData mutableLiveData, int i) {
        this.mode = i;
        this.data = mutableLiveData;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        AndroidScope androidScope = (AndroidScope) obj;
        Throwable th = (Throwable) obj2;
        // Mode 0 reports a lawyer-info failure, and any other value reports a cancel-order
        // failure, both into the same stored LiveData.
        switch (i) {
            case 0:
                return LawyerFaceToFaceGrabbingViewModel.onLawyerInfoError(this.data, androidScope, th);
            default:
                return LawyerFaceVideoGrabbingModel.onCancelOrderError(this.data, androidScope, th);
        }
    }
}

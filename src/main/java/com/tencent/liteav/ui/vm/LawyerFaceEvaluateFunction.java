/*
 * Kotlin function class for LawyerFaceEvaluateActivity that either fills the evaluation form on a
 * BodyRequest or handles the submit click on a View.
 */
package com.tencent.liteav.ui.vm;

import android.view.View;

import com.drake.net.request.BodyRequest;

import kotlin.jvm.functions.Function1;

public final class LawyerFaceEvaluateFunction implements Function1 {
    public final int mode;
    public final LawyerFaceEvaluateActivity activity;

    public LawyerFaceEvaluateFunction(LawyerFaceEvaluateActivity lawyerFaceEvaluateActivity, int i) {
        this.mode = i;
        this.activity = lawyerFaceEvaluateActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 expects a BodyRequest, and any other value expects a View, so passing the wrong
        // argument throws on the cast.
        switch (this.mode) {
            case 0:
                return LawyerFaceEvaluateActivity$commit$1.fillEvaluateForm(this.activity, (BodyRequest) obj);
            default:
                return LawyerFaceEvaluateActivity.onSubmitClick(this.activity, (View) obj);
        }
    }
}

/*
 * Kotlin click callback that hands the clicked View and the stored ViewUnMatchedView to one of two
 * static handlers, chosen by mode.
 */
package com.tencent.liteav.ui.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewUnMatchedViewFunction implements Function1 {
    public final int mode;
    public final ViewUnMatchedView view;

    public ViewUnMatchedViewFunction(ViewUnMatchedView viewUnMatchedView, int i) {
        this.mode = i;
        this.view = viewUnMatchedView;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 dispatches the service click, and any other value dispatches stop-call.
        switch (this.mode) {
            case 0:
                return ViewUnMatchedView.dispatchServiceClick(this.view, (View) obj);
            default:
                return ViewUnMatchedView.dispatchStopCall(this.view, (View) obj);
        }
    }
}

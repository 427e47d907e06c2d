/*
 * Routes a global layout callback back into SwitchCardView: index 0 measures the parent track
 * width and any other index measures the child knob width, so one listener class serves both
 * registered views.
 */
package com.belratro.common.widget.signature;

import android.view.ViewTreeObserver;

public final class LayoutDispatchListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int index;
    public final SwitchCardView owner;

    public LayoutDispatchListener(SwitchCardView owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        switch (index) {
            // parent
            case 0:
                SwitchCardView.onParentGlobalLayout(owner);
                return;
            // child
            default:
                SwitchCardView.onChildGlobalLayout(owner);
                return;
        }
    }
}

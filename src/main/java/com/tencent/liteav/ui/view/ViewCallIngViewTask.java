/*
 * Runnable that, when run, calls one of three static notify methods on ViewCallIngView with the
 * stored view, picked by the mode fixed at construction.
 */
package com.tencent.liteav.ui.view;

public final class ViewCallIngViewTask implements Runnable {
    public final int mode;
    public final ViewCallIngView view;

    public ViewCallIngViewTask(ViewCallIngView viewCallIngView, int i) {
        this.mode = i;
        this.view = viewCallIngView;
    }

    @Override
    public final void run() {
        // Mode 0 and mode 1 each have their own notifier, and any other value falls to
        // notifyNoMatchAfterDelay.
        switch (this.mode) {
            case 0:
                ViewCallIngView.notifyNoMatch(this.view);
                return;
            case 1:
                ViewCallIngView.notifyNoServiceAfterDelay(this.view);
                return;
            default:
                ViewCallIngView.notifyNoMatchAfterDelay(this.view);
                return;
        }
    }
}

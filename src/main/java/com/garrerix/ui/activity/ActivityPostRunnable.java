/*
 * Wraps one of five deferred calls, each on a different activity, in a Runnable. The constructor
 * binds an activity and an integer kind. run switches on kind and casts the stored activity to the
 * class that kind expects.
 */
package com.garrerix.ui.activity;

import com.belratro.common.base.BaseMvpActivity;

// Runs the deferred task of the activity selected by kind.
public final class ActivityPostRunnable implements Runnable {
    public final int kind;
    public final BaseMvpActivity activity;

    public ActivityPostRunnable(BaseMvpActivity baseMvpActivity, int i) {
        this.kind = i;
        this.activity = baseMvpActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 3 are matched exactly, and every other value falls to TextMakeActivity. A
        // mismatched activity throws ClassCastException only when run executes, not when the
        // Runnable is built.
        switch (this.kind) {
            case 0:
                BusinessCircleActivity.adjustNestedScrolling((BusinessCircleActivity) this.activity);
                return;
            case 1:
                BusinessCircleMoreDetailsActivity.updateListPadding((BusinessCircleMoreDetailsActivity) this.activity);
                return;
            case 2:
                ConsultQuestionActivity.adjustScrollPaddingForTitleBar((ConsultQuestionActivity) this.activity);
                return;
            case 3:
                ((ContractDetailsActivity) this.activity).applyLayoutPadding();
                return;
            default:
                TextMakeActivity.runDeferredTask((TextMakeActivity) this.activity);
                return;
        }
    }
}

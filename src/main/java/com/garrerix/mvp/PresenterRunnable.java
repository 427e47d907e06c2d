/*
 * Defers a two-string presenter call into a Runnable. The constructor stores a presenter, two
 * strings and a type code, and run later casts the presenter and hands the strings to one of two
 * static methods.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BasePresenter;

/** Runs a presenter's two-string task, the presenter chosen by {@code type}. */
public final class PresenterRunnable implements Runnable {
    public final int type;
    public final BasePresenter presenter;
    public final String firstArg;
    public final String secondArg;

    public PresenterRunnable(BasePresenter basePresenter, String str, String str2, int i) {
        this.type = i;
        this.presenter = basePresenter;
        this.firstArg = str;
        this.secondArg = str2;
    }

    @Override
    public final void run() {
        // Type 0 requires an AddFriendsPresenter. Any other value requires a ChatPresenter, or the
        // cast throws ClassCastException.
        switch (this.type) {
            case 0:
                AddFriendsPresenter.sendDelayedTipMessage((AddFriendsPresenter) this.presenter, this.firstArg, this.secondArg);
                break;
            default:
                ChatPresenter.runPendingTask((ChatPresenter) this.presenter, this.firstArg, this.secondArg);
                break;
        }
    }
}

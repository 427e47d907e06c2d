/*
 * Hides the soft keyboard for the given fragment, using its root view's window token, whenever
 * this runnable is run.
 */
package com.jalriren.company.fragment;

public final class HideKeyboardRunnable implements Runnable
{
    public final LawCpyFragment fragment;

    public HideKeyboardRunnable(final LawCpyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        LawCpyFragment.hideKeyboard(this.fragment, this.fragment.getRootView().getWindowToken());
    }
}

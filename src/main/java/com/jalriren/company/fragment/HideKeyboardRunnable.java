package com.jalriren.company.fragment;

public final class HideKeyboardRunnable implements Runnable
{
    public final LawCpyFragment$5 owner;

    public HideKeyboardRunnable(final LawCpyFragment$5 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // Uses the window token of the fragment's root view to hide the keyboard.
        LawCpyFragment.hideKeyboard(this.owner.fragment, this.owner.fragment.getRootView().getWindowToken());
    }
}

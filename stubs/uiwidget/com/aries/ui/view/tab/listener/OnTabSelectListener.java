// Stand-in for UIWidget (com.aries.ui, AriesHoo) OnTabSelectListener: told when the user taps a tab.
package com.aries.ui.view.tab.listener;

public interface OnTabSelectListener {

    /** A tab other than the current one was tapped. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}

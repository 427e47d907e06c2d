// Stand-in for UIWidget (com.aries.ui, AriesHoo) ITabLayout: what every tab layout (CommonTabLayout, SlidingTabLayout) answers.
package com.aries.ui.view.tab.listener;

public interface ITabLayout {

    int getTabCount();

    int getCurrentTab();
}

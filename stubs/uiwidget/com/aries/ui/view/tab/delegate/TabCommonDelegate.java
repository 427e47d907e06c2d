// Stand-in for UIWidget (com.aries.ui, AriesHoo) TabCommonDelegate: the style holder that CommonTabLayout hands out.
package com.aries.ui.view.tab.delegate;

public class TabCommonDelegate {
}

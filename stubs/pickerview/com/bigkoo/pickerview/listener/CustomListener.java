// Stand-in for Android-PickerView (com.bigkoo.pickerview) CustomListener: Gives the app its custom picker layout once inflated, to wire its own buttons.
package com.bigkoo.pickerview.listener;

public interface CustomListener {

    void customLayout(android.view.View v);
}

// Stand-in for Android-PickerView (com.bigkoo.pickerview) OnTimeSelectChangeListener: Told the date each time a time picker wheel moves.
package com.bigkoo.pickerview.listener;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(java.util.Date date);
}

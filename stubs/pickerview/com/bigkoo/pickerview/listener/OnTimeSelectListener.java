// Stand-in for Android-PickerView (com.bigkoo.pickerview) OnTimeSelectListener: Told the chosen date when the time picker is confirmed.
package com.bigkoo.pickerview.listener;

public interface OnTimeSelectListener {

    void onTimeSelect(java.util.Date date, android.view.View v);
}

// Stand-in for Android-PickerView (com.bigkoo.pickerview) OnOptionsSelectListener: Told the chosen option indexes when the options picker is confirmed.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, android.view.View v);
}

// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker) OnOptionPickedListener: told the confirmed option.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {

    void onOptionPicked(int position, Object item);
}

// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker) OnDatePickedListener: told the confirmed date (month 1-12).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {

    void onDatePicked(int year, int month, int day);
}

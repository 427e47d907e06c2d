/*
 * Shows wheel-picker dialogs for a date, a two-entry gender choice, or a caller-supplied option
 * list, and forwards the user's pick to a listener. Each show method first writes the static
 * DialogConfig fields, so any dialog opened afterwards also gets those settings. It then builds a
 * picker, preselects a value and sets a lambda that goes through a public dispatch method to a
 * private notify method. The class is a lazily created singleton holding no state of its own.
 */
package com.garrerix.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.github.gzuliyujiang.dialog.DialogColor;
import com.github.gzuliyujiang.dialog.DialogConfig;
import com.github.gzuliyujiang.wheelpicker.BirthdayPicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.garrerix.entity.DialogScaleBean;
import com.belratro.common.R;
import com.belratro.common.base.ForeOfflineUtils;
import com.belratro.common.utils.TimeChangeUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectorViewUtil {

    private static volatile SelectorViewUtil mSelectorViewUtil;

    public interface TimeSelectorViewListener {
        void onSelectorView(int year, int month, int day);
    }

    public interface SexSelectorViewListener {
        void onSelectorView(DialogScaleBean dialogScaleBean);
    }

    public interface CustomSelectorViewListener {
        void onSelectorView(DialogScaleBean dialogScaleBean);
    }

    public static SelectorViewUtil getSelectorViewUtil() {
        if (mSelectorViewUtil == null) {
            // Locks on ForeOfflineUtils.class; the volatile field lets the second null check see a
            // fully constructed instance.
            synchronized (ForeOfflineUtils.class) {
                if (mSelectorViewUtil == null) {
                    mSelectorViewUtil = new SelectorViewUtil();
                }
            }
        }
        return mSelectorViewUtil;
    }

    /**
     * 时间选择器
     */
    public void timeSelectorView(Activity activity, String selectedTime, final TimeSelectorViewListener timeSelectorViewListener) {
        // These are static, global settings, so the values written here carry over to every later
        // dialog, not only this one.
        DialogConfig.a = 5;
        DialogColor dialogColor = new DialogColor();
        dialogColor.a = 0xff006edc;
        DialogConfig.b = dialogColor;

        BirthdayPicker picker = new BirthdayPicker(activity);
        picker.m.setStyle(R.style.WheelStyleDemoPicker);
        // With no saved time the picker starts on today's date from TimeChangeUtils.
        if (TextUtils.isEmpty(selectedTime)) {
            picker.i(TimeChangeUtils.getYear(), TimeChangeUtils.getMonth(), TimeChangeUtils.getDate());
        } else {
            // A non-numeric year, month or day from the helpers throws NumberFormatException here,
            // before the dialog is shown.
            int year = Integer.parseInt(TimeChangeUtils.changeYearTime(selectedTime));
            int month = Integer.parseInt(TimeChangeUtils.changeMonthTime(selectedTime));
            int day = Integer.parseInt(TimeChangeUtils.changeDayTime(selectedTime));
            picker.i(year, month, day);
        }
        // The lambda given to picker.n passes the three values it receives to
        // dispatchTimeSelection.
        picker.n = (year, month, day) -> dispatchTimeSelection(timeSelectorViewListener, year, month, day);
        picker.m.setResetWhenLinkage(false);
        picker.show();
    }

    private static void notifyTimeSelected(TimeSelectorViewListener target, int year, int month, int day) {
        target.onSelectorView(year, month, day);
    }

    /**
     * Entry point the picker lambda calls; it only forwards to the private notify method, so a
     * null target throws NullPointerException there.
     */
    public static void dispatchTimeSelection(TimeSelectorViewListener target, int year, int month, int day) {
        notifyTimeSelected(target, year, month, day);
    }

    /**
     * 性别选择器
     */
    public void sexSelectorView(Activity activity, int selectedTime, final SexSelectorViewListener sexSelectorViewListener) {
        DialogConfig.a = 5;
        DialogColor dialogColor = new DialogColor();
        dialogColor.a = 0xff006edc;
        DialogConfig.b = dialogColor;

        List<DialogScaleBean> dialogBeans = new ArrayList<>();
        dialogBeans.add(new DialogScaleBean(1, "男", 0));
        dialogBeans.add(new DialogScaleBean(2, "女", 1));

        OptionPicker picker = new OptionPicker(activity);
        picker.m.setStyle(R.style.WheelStyleDemoPicker);
        picker.j(dialogBeans);
        // Index stays 0 when no bean's gender matches selectedTime, so the first entry is
        // preselected; if several match, the last one wins.
        int index = 0;
        for (int i = 0; i < dialogBeans.size(); i++) {
            DialogScaleBean dialogScaleBean = dialogBeans.get(i);
            if (dialogScaleBean.getGender() == selectedTime) {
                index = i;
            }
        }
        picker.k(index);
        picker.n = (position, item) -> dispatchSexSelection(sexSelectorViewListener, position, item);
        picker.show();
    }

    private static void notifySexSelected(SexSelectorViewListener target, int position, Object data) {
        // Casts the picked item to DialogScaleBean; any other item type throws ClassCastException.
        target.onSelectorView((DialogScaleBean) data);
    }

    public static void dispatchSexSelection(SexSelectorViewListener target, int position, Object data) {
        notifySexSelected(target, position, data);
    }

    /**
     * 自定义选项选择器
     */
    public void customSelectorView(Activity activity, int selectedTime, List<DialogScaleBean> cityDialogBeanList, final CustomSelectorViewListener customSelectorViewListener) {
        DialogConfig.a = 5;
        DialogColor dialogColor = new DialogColor();
        dialogColor.a = 0xff006edc;
        DialogConfig.b = dialogColor;

        OptionPicker picker = new OptionPicker(activity);
        picker.m.setStyle(R.style.WheelStyleDemoPicker);
        picker.j(cityDialogBeanList);
        // selectedTime is used directly as the preselected position here, whereas sexSelectorView
        // searches the list by gender.
        picker.k(selectedTime);
        picker.n = (position, item) -> dispatchCustomSelection(customSelectorViewListener, position, item);
        picker.show();
    }

    private static void notifyCustomSelected(CustomSelectorViewListener target, int position, Object data) {
        target.onSelectorView((DialogScaleBean) data);
    }

    public static void dispatchCustomSelection(CustomSelectorViewListener target, int position, Object data) {
        notifyCustomSelected(target, position, data);
    }
}

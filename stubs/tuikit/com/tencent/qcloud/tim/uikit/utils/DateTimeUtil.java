// Stand-in for com.tencent.qcloud.tim.uikit.utils.DateTimeUtil (TUIKit): formats times for the chat lists.
package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /** Today: "HH:mm"; yesterday: "昨天 HH:mm"; this year: "MM/dd"; earlier: "yyyy/MM/dd". */
    public static String getTimeFormatText(Date date) {
        if (date == null) return "";
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(now, then)) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        if (sameDay(yesterday, then)) return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) return new SimpleDateFormat("MM/dd", Locale.getDefault()).format(date);
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
    }

    /** Seconds as "mm:ss". */
    public static String formatSecondsTo00(int timeSeconds) {
        int minutes = timeSeconds / 60;
        int seconds = timeSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /** Milliseconds of a date written in the pattern, or 0 when it does not parse. */
    public static long getStringToDate(String dateString, String pattern) {
        if (TextUtils.isEmpty(dateString)) return 0;
        try {
            Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateString);
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" time shortened to "yyyy-MM-dd HH:mm", or to the day alone. */
    public static String convertDate(String time, boolean withTime) {
        if (TextUtils.isEmpty(time)) return "";
        long ms = getStringToDate(time, "yyyy-MM-dd HH:mm:ss");
        if (ms == 0) return time;
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.getDefault()).format(new Date(ms));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}

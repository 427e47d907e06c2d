/*
 * Formats durations as clock strings: convertMillisToTime builds hour, minute and second parts
 * from milliseconds and joins them through StringHelper, while getStringTime and getStringTwoTime
 * format whole seconds with String.format.
 */
package com.belratro.common.utils;

import app.strings.StringHelper;

import java.util.Locale;

public class TimeUtils {
    /**
    * 根据毫秒转化为时、分、秒拼接的字符串
    */
    public static String convertMillisToTime(long millis) {
        // Integer division trace: 3725000 ms gives hour 1, remainder 125000 for minute 2, and 5000
        // for second 5; hours are not wrapped at 24.
        int hour = (int) (millis / 3600 / 1000);
        int minute = (int) (millis % (3600 * 1000) / 60 / 1000);
        int second = (int) (millis % (3600 * 1000) % (60 * 1000) / 1000);
        String timeStr = "";
        String hourStr = "";
        String minuteStr = "00:";
        String secondStr = "00";
        // When hour is 0 the hour part stays empty, and zero minutes or seconds keep their "00:"
        // and "00" defaults.
        if (hour > 0) {
            if (hour > 9) {
                hourStr = StringHelper.intPlusString(hour, ":");
            } else {
                hourStr = StringHelper.formatIntWith(hour, "0", ":");
            }
        }
        if (minute > 0) {
            if (minute > 9) {
                minuteStr = StringHelper.intPlusString(minute, ":");
            } else {
                minuteStr = StringHelper.formatIntWith(minute, "0", ":");
            }
        }
        if (second > 0) {
            if (second > 9) {
                secondStr = StringHelper.intPlusString(second, "");
            } else {
                secondStr = StringHelper.concatInt("0", second);
            }
        }
        timeStr = StringHelper.joinThree(hourStr, minuteStr, secondStr);
        return timeStr;
    }

    /**
     * 将秒转化成时分秒形式
     * @param s 秒钟
     */
    public static String getStringTime(int s) {
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int d = s % 60;
        String date = "";
        // %02d pads to at least two digits without truncating: 3725 s gives "01:02:05", while
        // 360000 s gives "100:00:00".
        date += String.format(Locale.CHINA, "%02d", h) + ":";
        date += String.format(Locale.CHINA, "%02d", m) + ":";
        date += String.format(Locale.CHINA, "%02d", d);
        return date;
    }

    public static String getStringTwoTime(int s){
        // Hours are dropped, so 3725 s gives "02:05".
        int m = (s % 3600) / 60;
        int d = s % 60;
        String date = "";
        date += String.format(Locale.CHINA, "%02d", m) + ":";
        date += String.format(Locale.CHINA, "%02d", d);
        return date;
    }
}

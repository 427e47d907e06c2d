/*
 * Static helpers that move between millisecond timestamps, Date objects and formatted date
 * strings, plus Calendar arithmetic by month, year and day. Every formatter and Calendar is
 * created inside its method with the default locale and time zone, so there is no shared state and
 * results follow the device settings. Most parsing and arithmetic methods catch their exceptions
 * and fall back to "", 0, the current time or the input string instead of throwing.
 */
package com.belratro.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期转换
 */
public class TimeChangeUtils {


    /**
     * 将日期格式化为 yyyy-MM-dd
     */
    public static String getTime(Date mDate) {
        String mTime = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy" + "-" + "MM" + "-" + "dd");
        mTime = format.format(mDate);
        return mTime;
    }


    /**
     * 获得前一个月的时间
     */
    public static long subTimeOneMonth(long timestamp) {
        //返回的是毫秒
        try {
            Calendar cal = Calendar.getInstance();
            // Calendar.add clamps the day to the target month's length, so going back one month
            // from a 31st into a 30-day month lands on the 30th.
            cal.setTime(new Date(timestamp));
            //毫秒为单位的时间日期
            cal.add(Calendar.MONTH, -1);
            return cal.getTime().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception 0 is returned in place of a timestamp.
        return 0;
    }

    /**
     * 获得后{@code afterMonth} 个月的时间
     */
    public static long addTimeOneMonth(long timestamp, int afterMonth) {
        //返回的是毫秒
        try {
            // A negative afterMonth moves backwards; the same end-of-month clamping applies, so a
            // 31st plus one month into a 30-day month gives the 30th.
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(timestamp));
            //毫秒为单位的时间日期
            cal.add(Calendar.MONTH, afterMonth);
            return cal.getTime().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获得后{@code afterYear} 年的时间
     */
    public static long addTimeOneYear(long timestamp, int afterYear) {
        //返回的是毫秒
        try {
            // Year steps keep month and day where possible; a leap day moved into a non-leap year
            // becomes the last day of February.
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(timestamp));
            //毫秒为单位的时间日期
            cal.add(Calendar.YEAR, afterYear);
            return cal.getTime().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 获得当天前一天时间
    public static long subTimeOneDay(long today) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(today));
            // Steps back one calendar day at the same clock time, which spans 23 or 25 hours
            // across a daylight-saving change rather than a fixed 24.
            cal.add(Calendar.DATE, -1);
            return cal.getTime().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long timeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * yyyy年MM月dd日
     */
    public static String convertShowTime(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日");
        return sdf.format(date);
    }

    /**
     * MM月dd日
     */
    public static String convertTime(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("MM" + "月" + "dd" + "日");
        return sdf.format(date);
    }

    /**
     * yyyy MM dd HH:mm:ss
     */
    public static String convertmTime(long timeStamp) {
        Date date = new Date(timeStamp);
        // HH is the 24-hour clock, 0 to 23.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + " " + "MM" + " " + "dd" + " " + "HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * yyyy-MM
     */
    public static String changeTime(String timeStamp) {
        // Input is a count of seconds as text; null or empty is treated as 0, the epoch, while
        // non-numeric text makes Long.parseLong throw NumberFormatException, which is not caught
        // here.
        if (TextUtils.isEmpty(timeStamp)) {
            timeStamp = "0";
        }
        long lt = Long.parseLong(timeStamp);
        // Converts seconds to the milliseconds Date expects: "90" becomes 90000.
        lt = lt * 1000;
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy" + "-" + "MM");
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * yyyy-MM-dd
     */
    public static String convertBarTime(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + "-" + "MM" + "-" + "dd");
        return sdf.format(date);
    }

    /**
     * yyyy.MM.dd
     */
    public static String convertDropTime(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + "." + "MM" + "." + "dd");
        return sdf.format(date);
    }

    /**
     * yyyy年MM月dd日
     */
    public static String getStandardTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日");
        return sdf.format(date);
    }

    /**
     * 将字符串转为日期的毫秒值
     */
    public static long getStringToDate(String sdate, String format) {
        // An invalid pattern makes this constructor throw IllegalArgumentException, outside the
        // try.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Starts at the current time, so a failed parse returns now instead of throwing.
        Date date1 = new Date();
        try {
            date1 = sdf.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1.getTime();
    }

    /**
     * yyyy-MM-dd ---> yyyy年MM月dd日
     */

    public static String getTimeymd(String time) {
        String res = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy" + "-" + "MM" + "-" + "dd");
            // Parsing is lenient by default and reads only a leading match, so an out-of-range
            // month such as 13 rolls into the next year and text after the day is ignored; a
            // failed parse leaves res as "".
            Date d1 = format.parse(time);
            res = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日").format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * "2018-2-1"转换为"2018-02-01"
     */
    public static String getYYMMDD(String time) {
        String res = "";
        try {
            // Single-letter M and d accept one- or two-digit fields; catching Exception also turns
            // null input into "".
            SimpleDateFormat format = new SimpleDateFormat("yyyy" + "-" + "M" + "-" + "d");
            Date d1 = format.parse(time);
            res = new SimpleDateFormat("yyyy" + "-" + "MM" + "-" + "dd").format(d1);
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * 当前时间为今天？
     */
    public static boolean isTimeToday(long timeStamp) {
        boolean istoday = false;
        try {
            // Compares year, month and day of month in the default time zone, so two instants on
            // the same local calendar day match whatever their time of day.
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(new Date(timeStamp));
            return c.get(Calendar.YEAR) == startTime.get(Calendar.YEAR) && c.get(Calendar.MONTH) == startTime.get(Calendar.MONTH) && c.get(Calendar.DAY_OF_MONTH) == startTime.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {

        }
        return istoday;
    }

    /**
     * 判断两个时间是否为同一天
     */
    public static boolean isSameTimeDay(long timeStamp1, long timeStamp2) {
        boolean istoday = false;
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(timeStamp1));
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(new Date(timeStamp2));
            // Same field-by-field comparison as isTimeToday, between two given instants instead of
            // one and now.
            istoday = c.get(Calendar.YEAR) == startTime.get(Calendar.YEAR) && c.get(Calendar.MONTH) == startTime.get(Calendar.MONTH) && c.get(Calendar.DAY_OF_MONTH) == startTime.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {

        }
        return istoday;
    }

    /**
     * 获得当前月
     *
     * @return int
     */
    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前日期数加一
     *
     * @return int
     */
    public static int getDate() {
        Calendar calendar = Calendar.getInstance();

        // Plain addition with no rollover: on a month's last day, such as the 31st, the result is
        // 32.
        return calendar.get(Calendar.DATE) + 1;

    }

    /**
     * 按指定格式返回当前时间
     *
     * @param type "yyyy年MM月dd日      yyyy-MM-dd          MM                     dd/mm/ss             HH:mm"
     */
    public static String requestTimeType(String type) {
        // An invalid pattern throws IllegalArgumentException, which is not caught here.
        return new SimpleDateFormat(type).format(new Date());
    }

    /**
     * 获取当月第一天是周几
     *
     * @return int
     */
    public static int getFirstDayInWeek() {
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 keeps the current year, month and time of day; DAY_OF_WEEK runs from 1 for
        // Sunday to 7 for Saturday.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取当前天是周几
     */
    public static int getWeek() {
        Calendar calendar = Calendar.getInstance();
        // Same 1 to 7 range, Sunday first.
        return calendar.get(Calendar.DAY_OF_WEEK);

    }

    /**
     * 获取当前年
     */
    public static int getYear() {
        Calendar calendar = Calendar.getInstance();

        return calendar.get(Calendar.YEAR);
    }

    /**
     * 将2020-10-12转成2020，字符串形式
     */
    public static String changeYearTime(String timeD) {
        String res = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy" + "-" + "mm" + "-" + "dd");
            Date d1 = format.parse(timeD);
            res = new SimpleDateFormat("yyyy").format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 将2020-10-12转成10，字符串形式
     */
    public static String changeMonthTime(String timeD) {
        String res = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy" + "-" + "mm" + "-" + "dd");
            Date d1 = format.parse(timeD);
            res = new SimpleDateFormat("mm").format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 将2020-10-12转成12，字符串形式
     */
    public static String changeDayTime(String timeD) {
        String res = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy" + "-" + "mm" + "-" + "dd");
            Date d1 = format.parse(timeD);
            res = new SimpleDateFormat("dd").format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 按 yyyy-mm-dd 格式解析后重新格式化
     */
    public static String changeYmdTime(String timeD) {
        String res = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy" + "-" + "mm" + "-" + "dd");
            Date d1 = format.parse(timeD);
            res = new SimpleDateFormat("yyyy-mm-dd").format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 按 yyyy年mm月dd日 HH:mm:ss 格式解析后重新格式化，解析失败时原样返回
     */
    public static String changeUpdateTime(String dropTime) {
        String res = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy" + "年" + "mm" + "月" + "dd" + "日" + " " + "HH:mm:ss");
            Date d1 = format.parse(dropTime);
            res = new SimpleDateFormat("yyyy" + "年" + "mm" + "月" + "dd" + "日" + " " + "HH:mm:ss").format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
            res = dropTime;
        }
        return res;
    }

    /**
     * 将【2023-02-12】类型转变为【2023.02.12】
     */
    public static String changeDropUpdateTime(String updateTime) {
        String res = "";
        try {
            // String.replace with a CharSequence swaps every occurrence literally; null input
            // throws NullPointerException, which the catch turns into a null result.
            res = updateTime.replace("-", ".");
        } catch (Exception e) {
            e.printStackTrace();
            res = updateTime;
        }
        return res;
    }

    /**
     * 将2023.02.12转变为2023-02-12
     */
    public static String changeBarUpdateTime(String barUpdateTime) {
        String res = "";
        try {
            // The "." is matched as a literal character, not a regex wildcard, because this
            // replace overload does not use regular expressions; null input likewise returns null.
            res = barUpdateTime.replace(".", "-");
        } catch (Exception e) {
            e.printStackTrace();
            res = barUpdateTime;
        }
        return res;
    }

    /**
     * 将 yyyy-MM-dd'T'HH:mm:ss 格式的时间转换为 yyyy-MM-dd HH:mm:ss 格式
     */
    public static String utcToBeijingTime(String LogbackDropUtcTime) {
        // Any failure, including null or unparseable input, leaves res as "".
        String res = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            cal.setTime(df.parse(LogbackDropUtcTime));
            cal.set(Calendar.HOUR, cal.get(Calendar.HOUR));
            res = format.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 将毫秒值格式化为 yyyy-MM-dd
     */
    public static String getTime(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + "-" + "MM" + "-" + "dd");
        return sdf.format(date);
    }


    /**
     * 将 yyyy-MM-dd'T'HH:mm:ss 格式的时间转换为 {@code timeFormat} 格式
     */
    public static String utcToBeijingTime(String LogbackDropUtcTime, String timeFormat) {
        String res = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // The custom pattern is built inside the try, so an invalid timeFormat also yields ""
            // instead of throwing.
            SimpleDateFormat format = new SimpleDateFormat(timeFormat);
            Calendar cal = Calendar.getInstance();
            cal.setTime(df.parse(LogbackDropUtcTime));
            cal.set(Calendar.HOUR, cal.get(Calendar.HOUR));
            res = format.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

}

/*
 * Small static building blocks for string assembly, arithmetic, list access and logging. Methods
 * that take a builder append to and mutate the caller's StringBuilder, while the others start from
 * fresh builders or + concatenation. None share state.
 */
package app.strings;

import android.util.Log;

import androidx.sqlite.SQLiteStatement;

import java.io.File;
import java.util.ArrayList;

public abstract class StringHelper {

    public static void appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static String concatTwo(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static boolean isNonZero(SQLiteStatement stmt) {
        // Reads column 0 of the current row as a long, so the statement must already be stepped
        // onto a row. Any non-zero value, not just 1, counts as true.
        return stmt.getLong(0) != 0L;
    }

    public static float scaleAndOffset(float value, float center, float scale, float offset) {
        // Shifts and scales a value: for value 15, center 10, scale 2 and offset 1 the result is
        // (15 - 10) * 2 + 1 = 11.
        return (value - center) * scale + offset;
    }

    public static int addCharAndSum(char c, ArrayList list, int a, int b) {
        // The char is stored as a one-character String, and the returned sum is unrelated to the
        // list.
        list.add(String.valueOf(c));
        return a + b;
    }

    public static int divideAndOffset(int value, int center, int divisor, int offset) {
        // Integer division truncates toward zero: value 17, center 10, divisor 3 and offset 1 give
        // 7 / 3 = 2, plus 1 = 3. A divisor of 0 throws ArithmeticException.
        return (value - center) / divisor + offset;
    }

    public static Object getFromEnd(int index, ArrayList list) {
        // Counts from the end: index 1 returns the last element and list.size() the first. Index 0
        // or anything above the size throws IndexOutOfBoundsException.
        return list.get(list.size() - index);
    }

    public static String formatTwoInts(int a, int b, String prefix, String sep) {
        return new StringBuilder(prefix).append(a).append(sep).append(b).toString();
    }

    public static String formatTwoIntsWithText(int a, int b, String prefix, String sep1, String sep2) {
        return new StringBuilder(prefix).append(a).append(sep1).append(b).append(sep2).toString();
    }

    public static String intPlusString(int value, String s) {
        return value + s;
    }

    public static String formatIntWith(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String formatLong(long value, String suffix) {
        // The string is placed before the number, so "id=" and 42 give "id=42".
        return new StringBuilder(suffix).append(value).toString();
    }

    public static String concatInt(String prefix, int suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static String joinTwo(String a, String b) {
        return a + b;
    }

    public static String joinThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendIntChar(StringBuilder sb, int value, char tail) {
        // Returns the whole builder contents, not just the appended part, and sb keeps them for
        // further appends.
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }

    public static String appendStringChar(StringBuilder sb, String value, char tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, String value, long n) {
        // The number is appended before the string, the reverse of the parameter order.
        sb.append(n);
        sb.append(value);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static StringBuilder newBuilderIntStrings(int a, String b, String c) {
        return new StringBuilder(b).append(a).append(c);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderLong(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder printStackTraceToBuilder(String s, Exception e) {
        // The stack trace goes to standard error, and the exception itself is not added to the
        // returned builder.
        e.printStackTrace();
        return new StringBuilder(s);
    }

    public static StringBuilder newBuilderConcat(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderConcatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static void logError(String prefix, String tag, Exception e) {
        // Only the exception's toString, its class name and message, follows the prefix; the stack
        // trace is not logged.
        Log.e(tag, new StringBuilder(prefix).append(e).toString());
    }

    public static void appendMixed(StringBuilder sb, String a, String b, int value, String tail) {
        sb.append(a);
        sb.append(b);
        sb.append(value);
        sb.append(tail);
    }
}

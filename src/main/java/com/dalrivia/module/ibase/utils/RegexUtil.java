/*
 * Static checks of text against precompiled patterns. Each method returns false for null or empty
 * text before matching, and matches() requires the whole text to fit the pattern, not just a part.
 */
package com.dalrivia.module.ibase.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexUtil {

    /** http(s) address. */
    private static final Pattern URL = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);

    /** Any scheme://... address (http, https, ftp, file ...). */
    private static final Pattern COMMON_URL = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://\\S+$");

    /** Chinese resident ID card: 15 digits, or 17 digits plus a digit or X. */
    private static final Pattern CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isUrl(CharSequence text) {
        return !TextUtils.isEmpty(text) && URL.matcher(text).matches();
    }

    public static boolean isCommonUrl(CharSequence text) {
        return !TextUtils.isEmpty(text) && COMMON_URL.matcher(text).matches();
    }

    public static boolean isCard(CharSequence text) {
        return !TextUtils.isEmpty(text) && CARD.matcher(text).matches();
    }

    public static boolean isEmail(CharSequence text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }
}

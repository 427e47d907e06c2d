package com.aliyun.auikits.aiagent;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.entity.LawyerCountMoneyEntity;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.dalrivia.module.ibase.event.util.LoggerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Short code shared by many screens: text-field reads, list layout set-up, bundle and form-map
 * building, and log lines.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CommonCalls {

    private CommonCalls() {
    }

    /** Length of the field's text. */
    public static int textLength(TextView textView) {
        return textView.getText().toString().length();
    }

    /** A bundle builder holding one int under [key]. */
    public static BundleBuilder bundleWithInt(int value, String key) {
        return new BundleBuilder().putInt(key, value);
    }

    /** A bundle builder holding two strings. */
    public static BundleBuilder bundleWithTwoStrings(String key1, String value1, String key2, String value2) {
        return new BundleBuilder().putString(key1, value1).putString(key2, value2);
    }

    /** The field's text, trimmed. */
    public static String trimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /** A list holding the one given value. */
    public static List<String> listOfOne(String value) {
        ArrayList<String> list = new ArrayList<>();
        list.add(value);
        return list;
    }

    /** A map holding the one given entry. */
    public static HashMap<String, String> mapOfOne(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Puts the stored appid under [appidKey] and [key] = [value], then turns [body] into form parts. */
    public static Map<String, RequestBody> putAppidAndEntryThenFormParts(Map map, String appidKey, String key, String value, Map body) {
        putAppidAndEntry(map, appidKey, key, value);
        return PartMapHttpUtils.generateRequestBody(body);
    }

    /** Puts the stored appid under [appidKey], then turns [body] into form parts. */
    public static Map<String, RequestBody> putAppidThenFormParts(Map map, String appidKey, Map body) {
        map.put(appidKey, SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(body);
    }

    /** Logs a failure as "[prefix][code][middle][desc]". */
    public static void logFailure(int code, String prefix, String middle, String desc, String tag) {
        LoggerUtil.e(tag, prefix + code + middle + desc);
    }

    /** Lays the list out vertically. */
    public static void setVerticalLayout(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    /** Lays the list out vertically without scrolling of its own (it sits inside a scrolling parent). */
    public static void setNonScrollingVerticalLayout(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /** Adds a cost row. */
    public static void addCostRow(String title, String price, List<LawyerCountMoneyEntity> list) {
        list.add(new LawyerCountMoneyEntity(title, price));
    }

    /** Logs [message] followed by [value]. */
    public static void logWithValue(StringBuilder message, int value, String tag) {
        message.append(value);
        LoggerUtil.i(tag, message.toString());
    }

    /** Puts the stored appid under [appidKey] and [key] = [value]. */
    public static void putAppidAndEntry(Map map, String appidKey, String key, String value) {
        map.put(appidKey, SerializableSpTools.getAuthInfo().getAppid());
        map.put(key, value);
    }

    /** Whether the field holds no text. */
    public static boolean isTextEmpty(TextView textView) {
        return TextUtils.isEmpty(textView.getText().toString());
    }

    /** Length of the field's trimmed text. */
    public static int trimmedTextLength(TextView textView) {
        return textView.getText().toString().trim().length();
    }
}

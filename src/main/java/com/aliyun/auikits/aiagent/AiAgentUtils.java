/*
 * Thin static wrappers over CommonCalls: each method forwards its arguments unchanged to one
 * CommonCalls method and returns that result, so any change in behaviour belongs there. The two
 * names bundleOf and newBundleBuilder reach the same two-string bundle builder.
 */
package com.aliyun.auikits.aiagent;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.utils.BundleBuilder;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * The same shared code as {@link CommonCalls}, under readable names; each member runs the CommonCalls one.
 */
@SuppressWarnings("rawtypes")
public final class AiAgentUtils {

    /**
     * Private constructor: the class holds only static members and is never instantiated.
     */
    private AiAgentUtils() {
    }

    public static void setLinearLayoutManager(RecyclerView recyclerView) {
        CommonCalls.setVerticalLayout(recyclerView);
    }

    public static void setNonScrollLinearLayoutManager(RecyclerView recyclerView) {
        CommonCalls.setNonScrollingVerticalLayout(recyclerView);
    }

    public static BundleBuilder bundleWithInt(int value, String key) {
        return CommonCalls.bundleWithInt(value, key);
    }

    public static BundleBuilder bundleOf(String key1, String value1, String key2, String value2) {
        return CommonCalls.bundleWithTwoStrings(key1, value1, key2, value2);
    }

    public static BundleBuilder newBundleBuilder(String key1, String value1, String key2, String value2) {
        return CommonCalls.bundleWithTwoStrings(key1, value1, key2, value2);
    }

    public static boolean isTextEmpty(TextView textView) {
        return CommonCalls.isTextEmpty(textView);
    }

    /**
     * Puts the stored appid under appidKey and key = value into map, then returns body turned into
     * form parts; map is only filled, and the returned parts come from body.
     */
    public static Map<String, RequestBody> fillParams(Map map, String appidKey, String key, String value, Map body) {
        return CommonCalls.putAppidAndEntryThenFormParts(map, appidKey, key, value, body);
    }

    public static void logFbwInfo(StringBuilder message, int value, String tag) {
        CommonCalls.logWithValue(message, value, tag);
    }
}

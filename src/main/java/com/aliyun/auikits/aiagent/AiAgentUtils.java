package com.aliyun.auikits.aiagent;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.utils.BundleBuilder;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * The same shared code as {@link a_2}, under readable names; each member runs the a_2 one.
 */
@SuppressWarnings("rawtypes")
public final class AiAgentUtils {

    private AiAgentUtils() {
    }

    public static void setLinearLayoutManager(RecyclerView recyclerView) {
        a_2.p(recyclerView);
    }

    public static void setNonScrollLinearLayoutManager(RecyclerView recyclerView) {
        a_2.q(recyclerView);
    }

    public static BundleBuilder bundleWithInt(int value, String key) {
        return a_2.d(value, key);
    }

    public static BundleBuilder bundleOf(String key1, String value1, String key2, String value2) {
        return a_2.e(key1, value1, key2, value2);
    }

    public static BundleBuilder newBundleBuilder(String key1, String value1, String key2, String value2) {
        return a_2.e(key1, value1, key2, value2);
    }

    public static boolean isTextEmpty(TextView textView) {
        return a_2.y(textView);
    }

    public static Map<String, RequestBody> fillParams(Map map, String appidKey, String key, String value, Map body) {
        return a_2.l(map, appidKey, key, value, body);
    }

    public static void logFbwInfo(StringBuilder message, int value, String tag) {
        a_2.v(message, value, tag);
    }
}

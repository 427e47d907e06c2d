package com.belratro.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects too large (or not parcelable) for an Intent to the next screen: pushParams keeps
 * one under a key, pullParams reads it back (it stays until replaced).
 */
public class LargeParamsUtil {

    private static final Map<String, Object> PARAMS = new HashMap<>();

    public static synchronized void pushParams(String key, Object value) {
        PARAMS.put(key, value);
    }

    public static synchronized Object pullParams(String key) {
        return PARAMS.get(key);
    }

    public static synchronized boolean isContainsKey(String key) {
        return PARAMS.containsKey(key);
    }
}

package com.belratro.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

    /**
     * The JSON object text with key set to value; the text unchanged when it is not an object.
     */
    public static String updateValue(String json, String key, Object value) {
        try {
            JSONObject object = new JSONObject(json);
            object.put(key, value);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return json;
        }
    }
}

/*
 * Turns a map into JSON with Gson and wraps it as an OkHttp request body with a UTF-8 JSON media
 * type.
 */
package com.jalriren.company.utils;

import com.blankj.utilcode.util.GsonUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CompanyHttpUtils {

    public static RequestBody toRequestBody(Map hashMap) {
        RequestBody requestBody = null;
        try {
            String json = GsonUtils.toJson(hashMap);
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        } catch (Exception e) {
            // On any exception the stack trace is printed and null is returned, so callers must
            // cope with a null body.
            e.printStackTrace();
        }
        return requestBody;
    }

}

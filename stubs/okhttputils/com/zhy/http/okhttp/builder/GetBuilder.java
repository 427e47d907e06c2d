// Stand-in for okhttputils (com.zhy.http.okhttp.builder.GetBuilder): builds a GET request (R8 names: field a = url, a() = build).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class GetBuilder {
    /** url */
    public String a;
    /** build */
    public RequestCall a() {
        return new RequestCall(new Request.Builder().url(a).get().build(), 0);
    }
}

// Stand-in for the Meizu push SDK networking (ResponseBody2): a response body read through okio.
package com.meizu.http;

import okhttp3.ResponseBody;
import okio.BufferedSource;

public class ResponseBody2 {
    private final ResponseBody body;

    public ResponseBody2(ResponseBody body) {
        this.body = body;
    }

    public BufferedSource source() {
        return body.source();
    }
}

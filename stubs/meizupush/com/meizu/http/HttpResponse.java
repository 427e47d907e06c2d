// Stand-in for the Meizu push SDK networking (HttpResponse): status code and body of a response.
package com.meizu.http;

import okhttp3.Response;

public class HttpResponse {
    public final int code;
    public final ResponseBody2 body;

    public HttpResponse(Response response) {
        this.code = response.code();
        this.body = response.body() != null ? new ResponseBody2(response.body()) : null;
    }
}

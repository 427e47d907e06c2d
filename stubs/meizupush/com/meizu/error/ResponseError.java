// Stand-in for the Meizu push SDK networking (ResponseError): a failed request with its response, code and error body.
package com.meizu.error;

import com.meizu.http.HttpResponse;

public class ResponseError extends Exception {
    public final HttpResponse response;
    public int errorCode;
    public String errorBody;

    public ResponseError(HttpResponse response) {
        this.response = response;
    }

    public ResponseError(Throwable cause) {
        super(cause);
        this.response = null;
    }
}

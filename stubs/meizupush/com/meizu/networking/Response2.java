// Stand-in for the Meizu push SDK networking (Response2): a request's result or its error.
package com.meizu.networking;

import com.meizu.error.ResponseError;

public class Response2<T> {
    private final T result;
    private final ResponseError error;

    public Response2(T result) {
        this.result = result;
        this.error = null;
    }

    public Response2(ResponseError error) {
        this.result = null;
        this.error = error;
    }

    public T getResult() {
        return result;
    }

    public ResponseError getError() {
        return error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}

package com.belratro.common.base;

import java.io.IOException;

/**
 * A response whose status the converters reject: code 4001 not signed in, 4000 other failure
 * with the server's message.
 */
public class CustomHttpException extends IOException {

    private final int code;

    public CustomHttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

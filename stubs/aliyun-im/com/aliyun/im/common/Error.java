// Stands in for com.aliyun.im.common.Error of the Aliyun AliVCInteraction IM SDK (not served): an IM error: code and message.
package com.aliyun.im.common;

public class Error {
    public int code;
    public String msg;

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ",msg=" + msg + "}";
    }
}

/*
 * Two outcomes: onSuccess without data, or onFail with code and message.
 */
package com.belratro.common.listener;

public interface ImCallBack {
    void onSuccess();

    void onFail(int code, String msg);
}

/*
 * Callback that receives either an error message or a successful response string.
 */
package com.belratro.common.base.im;

public interface AICallBack {
    void error(String msg);
    void suc(String response);
}

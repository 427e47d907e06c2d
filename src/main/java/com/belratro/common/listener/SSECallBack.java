/*
 * Three methods, each taking one string: onFailure, rejectData, rejectComplete.
 */
package com.belratro.common.listener;

public interface SSECallBack {
    void onFailure(String message);

    void rejectData(String data);

    void rejectComplete(String message);
}

/*
 * Pairs argument-free onStart and onComplete notifications for implementers to handle.
 */
package com.belratro.common.listener;

public interface LoadingListener {
    void onStart();
    void onComplete();
}

/*
 * Interface with one no-argument method, onForceOfflineSuccess, for implementers.
 */
package com.belratro.common.listener;

public interface ForceOfflineListener {
    void onForceOfflineSuccess();
}

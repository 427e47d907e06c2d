package com.belratro.common.utils;

/**
 * isDoubleClick() is true when called again within SPACE_TIME ms of the last call that was let
 * through; shared by all callers.
 */
public class NoDoubleClickUtils {

    private static final int SPACE_TIME = 500;

    private static long lastClickTime = 0;

    public static synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > SPACE_TIME) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }
}

package com.belratro.common.utils;

/**
 * Remembers whether the user came in through an ad click, until it is cleared.
 */
public class AdClickUtils {

    private static final AdClickUtils INSTANCE = new AdClickUtils();

    private boolean isAdClick;

    public static AdClickUtils getInstance() {
        return INSTANCE;
    }

    public boolean IsAdClick() {
        return isAdClick;
    }

    public void setIsAdClick(boolean isAdClick) {
        this.isAdClick = isAdClick;
    }
}

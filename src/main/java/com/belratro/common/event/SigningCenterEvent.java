package com.belratro.common.event;

/**
 * The signing password was set (or not); the signing centre reloads.
 */
public class SigningCenterEvent {

    private final boolean setPassword;

    public SigningCenterEvent(boolean setPassword) {
        this.setPassword = setPassword;
    }

    public boolean isSetPassword() {
        return setPassword;
    }
}

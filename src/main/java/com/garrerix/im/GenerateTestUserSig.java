package com.garrerix.im;

/**
 * The IM application id handed to TUIKit.init. The user signatures themselves come from the
 * server at login (IMLoginHelper), so only the app id is kept here.
 */
public class GenerateTestUserSig {

    /**
     * The IM SDK application id, a placeholder like the other vendor ids in PrivateConstants.
     */
    public static final int SDKAPPID = 0;

    public static int getSDKAPPID() {
        return SDKAPPID;
    }
}

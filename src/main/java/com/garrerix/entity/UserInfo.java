/*
 * Lazily created process-wide singleton that reads the token, user id and auto-login flag from the
 * "im_user_info" preferences file once, in the private constructor, and then keeps them in memory.
 * getInstance is synchronized, so concurrent first calls still create only one instance. Each
 * setter updates the in-memory field and the stored value together, so a later process start reads
 * the same values back.
 */
package com.garrerix.entity;

import com.blankj.utilcode.util.SPUtils;

/**
 * The IM session kept across app starts: the token, the user id and whether to log in to IM
 * automatically. Every setter writes through to SharedPreferences.
 */
public class UserInfo {

    private static final String SP_NAME = "im_user_info";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_AUTO_LOGIN = "auto_login";

    private static UserInfo instance;

    private String token;
    private String userId;
    private boolean autoLogin;

    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    private UserInfo() {
        // Missing keys fall back to empty strings and false, so on a first launch the token and
        // user id are "" and auto-login is off.
        SPUtils sp = SPUtils.getInstance(SP_NAME);
        token = sp.getString(KEY_TOKEN, "");
        userId = sp.getString(KEY_USER_ID, "");
        autoLogin = sp.getBoolean(KEY_AUTO_LOGIN, false);
    }

    public void setToken(String token) {
        this.token = token;
        SPUtils.getInstance(SP_NAME).put(KEY_TOKEN, token);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        SPUtils.getInstance(SP_NAME).put(KEY_USER_ID, userId);
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        SPUtils.getInstance(SP_NAME).put(KEY_AUTO_LOGIN, autoLogin);
    }
}

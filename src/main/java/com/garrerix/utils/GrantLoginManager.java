/*
 * Wraps the share SDK's WeChat profile request in a process-wide singleton. A screen registers its
 * GrantLogin with setGrantLogin and then calls weiXinLogin. Each SDK callback is forwarded to
 * whichever listener is registered when that callback arrives. Only one listener is held, so a
 * later setGrantLogin replaces the earlier one.
 */
package com.garrerix.utils;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * WeChat authorisation through the share SDK: asks WeChat for the user's profile and hands the
 * result (openid, name, profile_image_url ...) to the registered GrantLogin.
 */
public class GrantLoginManager {

    /**
     * Receives the authorisation result; platform is the share SDK's action code (2: profile).
     */
    public interface GrantLogin {
        void onStart();

        void onComplete(Map<String, String> map, int platform);

        void onError(String errorMsg);

        void onCancel(String msg);
    }

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static GrantLoginManager instance;

    private GrantLogin mGrantLogin;

    public static synchronized GrantLoginManager getInstance() {
        if (instance == null) {
            instance = new GrantLoginManager();
        }
        return instance;
    }

    private GrantLoginManager() {
    }

    public void setGrantLogin(GrantLogin grantLogin) {
        this.mGrantLogin = grantLogin;
    }

    /**
     * mGrantLogin is read at each callback rather than captured here, so a listener swapped in
     * before the result arrives receives it, and a null listener makes the result be dropped.
     */
    public void weiXinLogin(Activity activity) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (mGrantLogin != null) {
                    mGrantLogin.onStart();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                if (mGrantLogin != null) {
                    mGrantLogin.onComplete(map, action);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                if (mGrantLogin != null) {
                    // A null Throwable becomes an empty message; otherwise its getMessage is
                    // passed on.
                    mGrantLogin.onError(throwable == null ? "" : throwable.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                if (mGrantLogin != null) {
                    // Cancellation always reports the same fixed text, whatever the SDK's action
                    // code is.
                    mGrantLogin.onCancel("取消授权");
                }
            }
        });
    }
}

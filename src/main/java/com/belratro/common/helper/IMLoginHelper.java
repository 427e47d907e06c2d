/*
 * Stores an IM login id and sign pair through SerializableSpTools and reads it back from there. It
 * also removes a fixed key from a named SPUtils store, all through one lazily created shared
 * instance.
 */
package com.belratro.common.helper;

import com.blankj.utilcode.util.SPUtils;
import com.belratro.common.entity.IMLoginInfo;
import com.belratro.common.utils.SerializableSpTools;

public class IMLoginHelper {
    private static final String TAG = IMLoginHelper.class.getSimpleName();
    private static volatile IMLoginHelper instance;

    /**
     * Double-checked locking on the class, with the volatile field, builds at most one instance
     * even under concurrent first calls.
     */
    public static IMLoginHelper getInstance() {
        if (instance == null) {
            synchronized (IMLoginHelper.class) {
                if (instance == null) {
                    instance = new IMLoginHelper();
                }
            }
        }
        return instance;
    }

    public void saveIMLoginInfo(String loginId, String loginSign) {
        IMLoginInfo imLoginInfo = new IMLoginInfo();
        imLoginInfo.setLoginId(loginId);
        imLoginInfo.setLoginSign(loginSign);
        SerializableSpTools.putIMLoginInfo(imLoginInfo);
    }

    public IMLoginInfo getIMLoginInfo() {
        return SerializableSpTools.getIMLoginInfo();
    }

    public void clearIMLoginInfo() {
        // Passing true makes SPUtils commit the removal synchronously instead of applying it in
        // the background.
        SPUtils.getInstance("com.garrerix.login_scope").remove("com.garrerix.im.logininfo", true);
    }
}

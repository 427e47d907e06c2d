/*
 * Logs the user out: clears the ad-click flag and its stored ad time, finishes the activities, and
 * wipes the stored auth, login and IM login state. Then it opens the login screen with a reLogin
 * flag.
 */
package com.belratro.common.utils;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrivia.module.ibase.utils.Foreground;
import com.belratro.common.R;
import com.belratro.common.helper.IMLoginHelper;

public class UserUtils {

    /**
     * 登出
     */
    public static void logout() {
        if (AdClickUtils.getInstance().IsAdClick()) {
            SerializableSpTools.clearIndexAdTime();
            AdClickUtils.getInstance().setIsAdClick(false);
        }
        ActivityUtils.finishAllActivities();
        SerializableSpTools.clearAuthInfo();
        SerializableSpTools.setIsNoLonger(false);
        SerializableSpTools.setIsLogin(false);
        IMLoginHelper.getInstance().clearIMLoginInfo();
        Intent intent = new Intent("com.garrerix.action.LOGIN");
        intent.addCategory("com.garrerix.category.AUTH_FAILURE");
        intent.putExtra("reLogin", true);
        // NEW_TASK|CLEAR_TASK starts the login screen in a new, emptied task rather than on top of
        // any activity that is still left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtils.startActivity(intent,R.anim.slide_in_from_right,R.anim.slide_out_to_left);
        Foreground.Companion.get().finishAll();
    }

}

/*
 * Shows a modal alert on the current foreground activity saying the account has signed in on
 * another device and the password may be exposed. Its button clears the app's activities and opens
 * the login screen. The singleton is created on the first call, and its constructor shows the
 * dialog. Later calls that find the instance set show another dialog through the else branch, so
 * repeated calls show repeated dialogs.
 */
package com.belratro.common.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.aries.ui.widget.alert.R;
import com.aries.ui.widget.alert.UIAlertDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.utils.Foreground;

public class ForeOfflineUtils {

    public ForeOfflineUtils() {
        showDialog();
    }

    private volatile static ForeOfflineUtils foreOfflineUtils;

    public static ForeOfflineUtils getForeOfflineUtils(){
        //双重校验，线程安全
        if(foreOfflineUtils == null){
            synchronized (ForeOfflineUtils.class){
                if(foreOfflineUtils == null){
                    foreOfflineUtils = new ForeOfflineUtils();
                }
            }
        }else {
            showDialog();
        }
        return foreOfflineUtils;
    }

    private static void showDialog(){
        Activity currentActivity = Foreground.Companion.get().getCurActivity();
        // With no activity in the foreground nothing is shown, and nothing is queued for later.
        if (currentActivity == null)
            return;
        UIAlertDialog.DividerIOSBuilder builder = new UIAlertDialog.DividerIOSBuilder(currentActivity);

        builder.k = false;
        builder.j = false;
        builder.n("提示");
        builder.o(R.color.colorAlertTitle);
        builder.f("您的账号已经在其他设备登录，如非本人操作，登录密码可能已泄露，请立即登录修改登录密码");
        builder.g(R.color.colorAlertMessage);
        builder.i("去登录", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishing every activity and starting the login action with NEW_TASK and
                // CLEAR_TASK leaves login as the only screen in a fresh task, so back cannot
                // return to the signed-out screens.
                dialog.dismiss();
                ActivityUtils.finishAllActivities();
                Intent intent = new Intent("com.garrerix.action.LOGIN");
                intent.addCategory("com.garrerix.category.AUTH_FAILURE");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityUtils.startActivity(intent);
            }
        });
        builder.i = SizeUtils.dp2px(120);
        UIAlertDialog alertDialog = builder.p();
        alertDialog.b();
        alertDialog.show();
    }

}

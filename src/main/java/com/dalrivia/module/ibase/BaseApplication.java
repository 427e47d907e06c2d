package com.dalrivia.module.ibase;

import android.app.Application;
import android.text.TextUtils;

/**
 * Application base of the app and its modules. getInstances() returns the running application
 * once onCreate has begun.
 */
public class BaseApplication extends Application {

    private static BaseApplication instances;

    /**
     * Whether the "follow" prompt is showing.
     */
    private boolean attionShow;

    /**
     * Whether the app has come to the foreground (set by the application's activity callbacks).
     */
    private boolean becameForeground;

    public static BaseApplication getInstances() {
        return instances;
    }

    @Override
    public void onCreate() {
        instances = this;
        super.onCreate();
    }

    public boolean isAttionShow() {
        return attionShow;
    }

    public void setAttionShow(boolean attionShow) {
        this.attionShow = attionShow;
    }

    public boolean isBecameForeground() {
        return becameForeground;
    }

    public void setBecameForeground(boolean becameForeground) {
        this.becameForeground = becameForeground;
    }

    /**
     * The channel a build is published on, read from the last segment of its package name
     * (e.g. "....oppo" gives "oppo"); empty when the package names none.
     */
    public static String getChannel(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        String last = packageName.substring(packageName.lastIndexOf('.') + 1);
        for (com.belratro.common.entity.CusChannel channel : com.belratro.common.entity.CusChannel.values()) {
            if (channel.name().equals(last)) {
                return last;
            }
        }
        return "";
    }
}

// Stands in for com.aliyun.auikits.aicall.util.SettingStorage of the Aliyun AUI AICall kit (not served): the kit's settings, kept in SharedPreferences.
package com.aliyun.auikits.aicall.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingStorage {

    private static final SettingStorage INSTANCE = new SettingStorage();
    private SharedPreferences preferences;

    public static SettingStorage getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("aui_aicall_settings", Context.MODE_PRIVATE);
    }

    public void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

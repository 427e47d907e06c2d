/*
 * Forwards event codes to MobclickAgent.onEvent using the application object from BaseApplication.
 * The two-argument form also attaches a "desc" attribute.
 */
package com.belratro.common.helper;

import android.text.TextUtils;

import com.dalrivia.module.ibase.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgentHelper {
    private static final String TAG = MobclickAgentHelper.class.getSimpleName();
    private static volatile MobclickAgentHelper instance;

    public static MobclickAgentHelper getInstance() {
        if (instance == null) {
            synchronized (MobclickAgentHelper.class) {
                if (instance == null) {
                    instance = new MobclickAgentHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 事件统计
     */
    public void onMobclickAgentEvent(String eventCode) {
        MobclickAgent.onEvent(BaseApplication.getInstances(), eventCode);
    }

    /**
     * 事件统计
     */
    public void onMobclickAgentEvent(String eventCode, String desc) {
        Map<String, String> updateMap = new HashMap<>();
        // Null or empty descriptions are replaced by a fixed placeholder text, so the "desc"
        // attribute is always present.
        updateMap.put("desc", TextUtils.isEmpty(desc) ? "事件无描述":desc);
        MobclickAgent.onEvent(BaseApplication.getInstances(), eventCode, updateMap);
    }
}

package com.garrerix.im.thirdpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrivia.module.ibase.utils.Foreground;
import com.google.gson.Gson;
import com.tencent.liteav.model.CallModel;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;

/**
 * Reads what an offline push carries when it opens the chat screen. The sender puts an
 * OfflineMessageContainerBean as JSON into the push's ext (see OfficeRedActivity and
 * ApplyFriendActivity); tapping the notification brings it back as the intent's "ext" extra.
 */
public class OfflineMessageDispatcher {

    private static final String KEY_EXT = "ext";

    /**
     * The push's entity, or null when the intent carries no ext or the ext holds no entity.
     */
    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        Object ext = extras.get(KEY_EXT);
        String json = ext instanceof byte[] ? new String((byte[]) ext) : ext == null ? null : ext.toString();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            OfflineMessageContainerBean container = new Gson().fromJson(json, OfflineMessageContainerBean.class);
            return container == null ? null : container.entity;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Action 2 is a call invitation: its content is the CallModel as JSON and the sender is the
     * inviter, so the call is dialled in as if the invitation had just arrived. Other actions
     * only open the chat, which the caller does itself.
     */
    public static void redirect(OfflineMessageBean bean) {
        if (bean == null || bean.action != 2 || TextUtils.isEmpty(bean.content)) {
            return;
        }
        CallModel model = new Gson().fromJson(bean.content, CallModel.class);
        if (model == null) {
            return;
        }
        android.app.Activity activity = Foreground.Companion.get().getCurActivity();
        TRTCAVCallImpl.sharedInstance(activity != null ? activity : TUIKit.getAppContext()).handleDialing(model, bean.sender);
    }
}

/*
 * Routes the app's IM account work through one process-wide instance. loginIm and imLogin log in
 * through TUIKit. The update methods each build a V2TIMUserFullInfo holding only the fields they
 * change and send it through setSelfInfo. checkSingleFriend turns the friendship check into a text
 * and a flag, and startImChat opens ChatActivity on a conversation id. SDK results come back
 * through callbacks and are forwarded to the caller's ImCallBack or CheckSingleFriendCallback,
 * either of which may be null. imLogin depends on the id and signature that IMLoginHelper stored
 * at an earlier login.
 */
package com.garrerix.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.callback.CheckSingleFriendCallback;
import com.garrerix.im.chat.ChatActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.IMLoginInfo;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.utils.LargeParamsUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's IM account operations: login, the own IM profile (name, avatar, gender, city), the
 * friend check and opening a chat.
 */
public class IMMessageManager {

    /** Friend check type that reports both directions of the relation. */
    private static final int CHECK_TYPE_BOTH_WAY = 2;
    /** Relation type of two users who have each other as friends. */
    private static final int RELATION_BOTH_WAY = 3;
    /** Relation type of a user who is in my friend list. */
    private static final int RELATION_IN_MY_LIST = 1;

    /**
     * Key under which the city bytes go into the profile's custom info; updateUserCity and
     * updateUserNameImgGenderCity both use it.
     */
    private static final String CUSTOM_KEY_CITY = "City";

    private static IMMessageManager instances;

    /**
     * Lazily creates the single instance; it is synchronized so two threads calling at once get
     * the same object.
     */
    public static synchronized IMMessageManager getInstances() {
        if (instances == null) {
            instances = new IMMessageManager();
        }
        return instances;
    }

    private IMMessageManager() {
    }

    /**
     * Logs in to IM with the given id and signature.
     */
    public void loginIm(String userId, String userSig, ImCallBack callBack) {
        // An empty id or signature fails at once with code -1 and no SDK call, the same code
        // imLogin uses when nothing was stored.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            if (callBack != null) {
                callBack.onFail(-1, "登录信息为空，请重新登录");
            }
            return;
        }
        TUIKit.login(userId, userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (callBack != null) {
                    callBack.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Logs in to IM again with the id and signature stored at the last login.
     */
    public void imLogin(ImCallBack callBack) {
        // Returns null when no login was stored. Otherwise the stored id and signature are checked
        // again by loginIm, so empty stored values also fail with -1.
        IMLoginInfo info = IMLoginHelper.getInstance().getIMLoginInfo();
        if (info == null) {
            if (callBack != null) {
                callBack.onFail(-1, "登录信息为空，请重新登录");
            }
            return;
        }
        loginIm(info.getLoginId(), info.getLoginSign(), callBack);
    }

    /**
     * Copies the logged-in user's name and avatar into the IM profile.
     */
    public void synIMInfo() {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo == null) {
            return;
        }
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        // Only a non-empty name and avatar are put into the update, so an empty value from the
        // auth record is never written to the IM profile.
        if (!TextUtils.isEmpty(authInfo.getName())) {
            info.setNickname(authInfo.getName());
        }
        if (!TextUtils.isEmpty(authInfo.getAvatar())) {
            info.setFaceUrl(authInfo.getAvatar());
        }
        // No callback is passed, so the outcome of this sync is not reported to anyone.
        setSelfInfo(info, null);
    }

    /**
     * Unlike synIMInfo, the given value is set even when it is empty or null.
     */
    public void updateUserName(String name, ImCallBack callBack) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(name);
        setSelfInfo(info, callBack);
    }

    public void updateUserImg(String faceUrl, ImCallBack callBack) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setFaceUrl(faceUrl);
        setSelfInfo(info, callBack);
    }

    /**
     * @param gender IM gender: 1 male, 2 female
     */
    public void updateGender(int gender, ImCallBack callBack) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setGender(gender);
        setSelfInfo(info, callBack);
    }

    /**
     * The city goes into the profile as raw bytes under the custom key; the caller chooses the
     * encoding.
     */
    public void updateUserCity(byte[] city, ImCallBack callBack) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        HashMap<String, byte[]> custom = new HashMap<>();
        custom.put(CUSTOM_KEY_CITY, city);
        info.setCustomInfo(custom);
        setSelfInfo(info, callBack);
    }

    public void updateUserImgName(String faceUrl, String name, ImCallBack callBack) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setFaceUrl(faceUrl);
        info.setNickname(name);
        setSelfInfo(info, callBack);
    }

    /**
     * Same as the two-argument form plus the gender, which uses 1 for male and 2 for female as in
     * updateGender.
     */
    public void updateUserImgName(String faceUrl, String name, int gender, ImCallBack callBack) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setFaceUrl(faceUrl);
        info.setNickname(name);
        info.setGender(gender);
        setSelfInfo(info, callBack);
    }

    public void updateUserNameImgGenderCity(String faceUrl, String name, int gender, byte[] city, ImCallBack callBack) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setFaceUrl(faceUrl);
        info.setNickname(name);
        info.setGender(gender);
        HashMap<String, byte[]> custom = new HashMap<>();
        custom.put(CUSTOM_KEY_CITY, city);
        info.setCustomInfo(custom);
        setSelfInfo(info, callBack);
    }

    /**
     * Every profile update ends here. The callback may be null, in which case both success and
     * failure are ignored.
     */
    private void setSelfInfo(V2TIMUserFullInfo info, ImCallBack callBack) {
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onFail(code, desc);
                }
            }
        });
    }

    /**
     * Checks the friend relation with one user. The callback gets R.string.have_friend when the
     * user is in my friend list (else R.string.no_have_friend) and true unless the two users are
     * friends of each other, that is when adding is still possible.
     */
    public void checkSingleFriend(String userId, CheckSingleFriendCallback callback) {
        // The SDK checks a list of ids, so a one-element list is built and only the first result
        // is read.
        List<String> ids = new ArrayList<>();
        ids.add(userId);
        V2TIMManager.getFriendshipManager().checkFriend(ids, CHECK_TYPE_BOTH_WAY, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendCheckResult> results) {
                // Stays 0 when the SDK returns no usable result, which counts as not in my list
                // and still addable.
                int type = 0;
                if (results != null && !results.isEmpty() && results.get(0) != null) {
                    type = results.get(0).getResultType();
                }
                Context context = BaseApplication.getInstances();
                // Traced: type 3 gives have_friend and false; type 1 gives have_friend and true;
                // 0, 2 or any other value gives no_have_friend and true.
                boolean inMyList = type == RELATION_IN_MY_LIST || type == RELATION_BOTH_WAY;
                String result = context.getString(inMyList ? com.garrerix.iresource.R.string.have_friend : com.garrerix.iresource.R.string.no_have_friend);
                if (callback != null) {
                    callback.onSuccess(result, type != RELATION_BOTH_WAY);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(desc);
                }
            }
        });
    }

    /**
     * Opens the chat with a user (type 1) or a group (type 2).
     */
    public void startImChat(Context context, String id, String name, int type) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(type);
        chatInfo.setId(id);
        chatInfo.setChatName(name);
        // The ChatInfo is handed over through LargeParamsUtil under the key "chatInfo" rather than
        // in the intent; only the conversation id travels in the bundle.
        LargeParamsUtil.pushParams("chatInfo", chatInfo);
        String conversationId = id;
        // Adds the conversation prefix when it is missing. Type 2 with id "88" gives "group_88"
        // and type 1 gives "c2c_88". An id that already has its prefix stays as is, and any other
        // type or a null id is used unchanged.
        if (type == 2 && id != null && !id.startsWith("group_")) {
            conversationId = "group_" + id;
        } else if (type == 1 && id != null && !id.startsWith("c2c_")) {
            conversationId = "c2c_" + id;
        }
        // A null context falls back to the application instance.
        Context start = context == null ? BaseApplication.getInstances() : context;
        Intent intent = new Intent(start, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("search_conversation_id", conversationId);
        intent.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application fallback.
        if (!(start instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start.startActivity(intent);
    }
}

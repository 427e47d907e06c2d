/*
 * Gathers what the service and IM tests share. start writes one JSON answer file per request path
 * under a folder and hands that folder to AppRun.startBackend; put can swap an answer later.
 * seedIm builds the IM's past by logging in as each other user in turn and acting as him, then
 * logs user 7 back in; friend and ownerType change that state later in the same way. The callbacks
 * OK, answered and SENT turn any IM error into an AssertionError, and callers read what callbacks
 * collected right after the call returns. next, find, tap and tapInPopup open started screens and
 * tap views found by their shown text.
 */
package com.garrerix.serviceim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrerix.AppRun;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.backend.StubBackend;
import com.garrerix.ui.activity.LoginActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMMessageSearchParam;
import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMMessageSearchResultItem;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/**
 * What the service and IM job tests share: the backend's answers, a user who logs in through the login screen
 * (customer 7, with a legal group LAW_G1 run by lawyer KF9 and a work group of his own), the IM as the other
 * users left it, and a finger that taps what the screen shows.
 */
final class ServiceImRun {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ServiceImRun() {
    }

    /**
     * Every answer is written before AppRun.startBackend gets the folder; tests can replace any of
     * them later through put.
     */
    static StubBackend start(Path data) throws Exception {
        put(data, "/index.php/api/login", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":\"7\",\"phone\":\"13800000000\",\"name\":\"Test User\",\"role\":1,\"vip_id\":3,\"need_verification\":0}}");
        put(data, "/index.php/api/user/getUserInfo", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":\"7\",\"name\":\"Test User\",\"vip_id\":3,\"user_class\":1}}");
        // The signature answered here is the one seedIm and friend use when they log user 7 back
        // into the IM.
        put(data, "/im/index/login", "{\"status\":1,\"msg\":\"ok\",\"data\":\"sig-of-7\"}");
        put(data, "/api/group.ConsultationType/getData", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"data\":[{\"id\":1,\"name\":\"劳动纠纷\",\"childs\":"
                + "[{\"id\":11,\"pid\":1,\"name\":\"工资拖欠\",\"description\":\"老板不发工资\",\"num\":5,\"greetings\":\"您好，我想咨询工资拖欠\",\"data\":[]}]}]}}");
        put(data, "/api/group.ConsultationType/getTextTypeData", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"data\":[{\"id\":2,\"name\":\"律师函\",\"num\":\"8\",\"childs\":"
                + "[{\"id\":21,\"name\":\"催款函\",\"description\":\"催讨欠款\"},{\"id\":22,\"name\":\"解约函\",\"description\":\"解除合同\"}]}]}}");
        // The user's legal group LAW_G1, led by lawyer KF9 (王律师).
        put(data, "/api/group.Group/getFromOwnerServer", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"group_id\":\"LAW_G1\",\"chat_group_name\":\"我的法务群\",\"server_num\":3,"
                + "\"not_finished\":1,\"GroupLeader\":{\"user_name\":\"王律师\",\"user_avatar\":\"a.png\",\"im_id\":\"KF9\",\"id\":\"9\",\"service_star\":5,\"synthesis\":98,\"service_quantity\":\"120\"}}}");
        put(data, "/api/OrderService/WorkOrder/AppUserGetWorkOrderProgress", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"progress\":[{\"status\":1,\"count\":2},{\"status\":2,\"count\":1},{\"status\":3,\"count\":0},{\"status\":4,\"count\":3}],\"savemoney\":{\"count\":4,\"save_money\":\"1200\"}}}");
        put(data, "/api/group.ConsultationType/ClickServer", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"isAuto\":false}}");
        put(data, "/im/group.group/detail", "{\"status\":1,\"code\":0,\"msg\":\"ok\",\"data\":{\"groupId\":\"LAW_G1\",\"chat_group_id\":\"LAW_G1\",\"chat_group_name\":\"我的法务群\","
                + "\"chat_group_phone\":\"400-800-1234\",\"bind_user_id\":\"7\",\"group_end_time\":\"2027-12-31\",\"authorization\":1}}");
        put(data, "/im/ServiceUser/getNoSpeaking", "{\"status\":1,\"code\":1,\"msg\":\"ok\",\"data\":{\"GroupmsgNospeakingTime\":0}}");
        put(data, "/im/im/getEvaluation", "{\"code\":1,\"status\":1,\"msg\":\"ok\",\"total\":1,\"rows\":[{\"content\":\"很专业\",\"name\":\"张三\",\"createtime\":\"2026-12-01\"}],"
                + "\"evalution\":{\"synthesis\":98,\"servernum\":99,\"majornum\":97,\"responsenum\":96}}");
        put(data, "/api/im/legalAffairsInfo", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"industry_name\":\"劳动纠纷\",\"service_star\":2,\"party_status\":1}}");
        put(data, "/im/im/evaluation", "{\"status\":1,\"code\":1,\"msg\":\"ok\",\"data\":null}");
        // Five people whose numbers start with 139; only 王五 has an IM id (U8), and only 客服小美 has a
        // kfId.
        put(data, "/index.php/api/im/phoneUserInfo", "{\"status\":1,\"msg\":\"ok\",\"data\":[{\"id\":\"8\",\"im_id\":\"U8\",\"name\":\"王五\",\"phone\":\"13900000008\",\"province\":\"广东\",\"city\":\"深圳\",\"district\":\"南山\",\"status\":0},"
                + "{\"id\":\"11\",\"name\":\"赵六\",\"phone\":\"13900000011\"},{\"id\":\"12\",\"name\":\"孙七\",\"phone\":\"13900000012\"},{\"id\":\"13\",\"name\":\"周八\",\"phone\":\"13900000013\"},"
                + "{\"id\":\"20\",\"kfId\":\"KF20\",\"name\":\"客服小美\",\"phone\":\"13900000020\"}]}");
        put(data, "/index.php/api/im/universalMember", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"legal_affairs_group\":[],\"shared_lawyer\":[]}}");
        put(data, "/im/app.group_pull_kick/operation", "{\"status\":1,\"msg\":\"ok\",\"data\":null}");
        put(data, "/im/service_friends/checkAddFriend", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"can_add\":true}}");
        put(data, "/im/push/push", "{\"status\":1,\"msg\":\"ok\",\"data\":null}");
        return AppRun.startBackend(data);
    }

    /** Makes the user (7) this kind of member of the legal group LAW_G1: 4 its ordinary user, 1 its owner. */
    static void ownerType(String type) {
        // The member type lives in the member's custom info under owner_type, as bytes; the call
        // fails the test if the IM reports an error.
        V2TIMGroupMemberFullInfo user = new V2TIMGroupMemberFullInfo();
        user.setUserID("7");
        user.setCustomInfo(Collections.singletonMap("owner_type", type.getBytes()));
        V2TIMManager.getGroupManager().setGroupMemberInfo("LAW_G1", user, OK);
    }

    static void put(Path data, String path, String json) throws Exception {
        // The leading slash is dropped so the path resolves under data, e.g. "/im/push/push"
        // becomes data/im/push/push.json.
        Path p = data.resolve(path.substring(1) + ".json");
        Files.createDirectories(p.getParent());
        // Overwrites a file that is already there, which is how a later put swaps the answer for a
        // path.
        Files.writeString(p, json);
    }

    /** The user has accepted the privacy terms, logs in with a password, and the main screen opens on the tab it starts with. */
    static MainActivity loginAndOpenMain() {
        LoginActivity login = AppRun.logIn();
        // Gives the login screen up to 100 ticks to start the next activity; if none starts, next
        // fails and lists the texts on the screen.
        for (int i = 0; i < 100 && shadowOf(login).peekNextStartedActivity() == null; i++) tick(1);
        return (MainActivity) next(login);
    }

    /**
     * Static, so it lasts as long as the process, just as the IM does.
     */
    private static boolean seeded;

    /**
     * What lawyer KF9, user U5 and the user himself did in the IM before: messages, a friend request, two groups; user U8 is in the IM too.
     * The IM keeps them for the tests that follow (it lives as long as the process).
     */
    static void seedIm(Path files) throws Exception {
        // Only the first call seeds, so the IM state builds up across tests and classes instead of
        // starting fresh.
        if (seeded) return;
        seeded = true;
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMMessageManager mm = V2TIMManager.getMessageManager();
        // Logs out first because the app login left the IM logged in as 7, and as() logs in as
        // another user.
        im.logout(OK);
        as("KF9", "王律师");
        mm.sendMessage(mm.createTextMessage("您好，请问有什么可以帮您"), "7", null, 0, false, null, SENT);
        mm.sendMessage(mm.createCustomMessage("{\"type\":\"evaluation\",\"content\":\"请评价\"}".getBytes()), "7", null, 0, false, null, SENT);
        // KF9 creates LAW_G1 with user 7 as a member and, still logged in, sets 7's owner type to
        // 4.
        group("LAW_G1", "我的法务群", "7");
        ownerType("4");
        Path contract = files.resolve("劳动合同.pdf");
        // Writes a small real file so that createFileMessage has something at that path.
        Files.writeString(contract, "%PDF-1.4");
        mm.sendMessage(mm.createFileMessage(contract.toString(), "劳动合同.pdf"), null, "LAW_G1", 0, false, null, SENT);
        im.logout(OK);
        as("U5", "李四");
        V2TIMFriendAddApplication request = new V2TIMFriendAddApplication("7");
        request.setAddWording("我是李四");
        V2TIMManager.getFriendshipManager().addFriend(request, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            public void onSuccess(V2TIMFriendOperationResult r) {
            }

            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        im.logout(OK);
        // U8 only logs in, so that the IM knows him for the friend request test.
        as("U8", "王五");
        im.logout(OK);
        im.login("7", "sig-of-7", OK);
        // Created by 7 himself with KF9 as member, which is why 7 owns the work group.
        group("@TGS#work1", "项目群", "KF9");
        mm.sendMessage(mm.createTextMessage("项目启动"), null, "@TGS#work1", 0, false, null, SENT);
    }

    /** User {@code id} ({@code name}) asked the user (7) to be friends, and the user agreed. */
    static void friend(String id, String name) {
        V2TIMManager im = V2TIMManager.getInstance();
        im.logout(OK);
        as(id, name);
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("7"), answered());
        im.logout(OK);
        im.login("7", "sig-of-7", OK);
        V2TIMFriendApplication request = new V2TIMFriendApplication();
        request.setUserID(id);
        V2TIMManager.getFriendshipManager().acceptFriendApplication(request, V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, answered());
    }

    private static void as(String user, String nickname) {
        // Any user logs in with "sig"; the nickname set next is the name the app shows for that
        // user.
        V2TIMManager.getInstance().login(user, "sig", OK);
        V2TIMUserFullInfo me = new V2TIMUserFullInfo();
        me.setNickname(nickname);
        V2TIMManager.getInstance().setSelfInfo(me, OK);
    }

    private static void group(String id, String name, String member) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(id);
        // Made as a Work group whose members at creation are the given member and the creator.
        info.setGroupType("Work");
        info.setGroupName(name);
        V2TIMCreateGroupMemberInfo m = new V2TIMCreateGroupMemberInfo();
        m.setUserID(member);
        V2TIMManager.getGroupManager().createGroup(info, Collections.singletonList(m), new V2TIMValueCallback<String>() {
            public void onSuccess(String groupId) {
            }

            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
    }

    /** The texts of a conversation's messages, as the IM keeps them. */
    static List<String> imHistory(String conversationId) {
        // Filled by the callback, so it is empty unless searchLocalMessages calls back before it
        // returns; only text elements are kept, so file and custom messages are skipped.
        List<String> texts = new ArrayList<>();
        V2TIMMessageSearchParam param = new V2TIMMessageSearchParam();
        param.setConversationID(conversationId);
        V2TIMManager.getMessageManager().searchLocalMessages(param, new V2TIMValueCallback<V2TIMMessageSearchResult>() {
            public void onSuccess(V2TIMMessageSearchResult result) {
                for (V2TIMMessageSearchResultItem item : result.getMessageSearchResultItems()) {
                    for (V2TIMMessage m : item.getMessageList()) {
                        if (m.getTextElem() != null) texts.add(m.getTextElem().getText());
                    }
                }
            }

            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        return texts;
    }

    /**
     * Throwing from onError makes any failed IM call fail the test.
     */
    static final V2TIMCallback OK = new V2TIMCallback() {
        public void onSuccess() {
        }

        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }
    };

    /**
     * For value callbacks whose result is not needed, so that only an error matters.
     */
    static <T> V2TIMValueCallback<T> answered() {
        return new V2TIMValueCallback<T>() {
            public void onSuccess(T result) {
            }

            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        };
    }

    /**
     * For sendMessage: progress and success are ignored, errors fail the test.
     */
    static final V2TIMSendCallback<V2TIMMessage> SENT = new V2TIMSendCallback<V2TIMMessage>() {
        public void onProgress(int progress) {
        }

        public void onSuccess(V2TIMMessage message) {
        }

        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }
    };

    /** Opens the screen that the last one started (as the phone would), and lets it load. */
    static Activity next(Activity from) {
        // Started activities are looked for first on the activity and then on the application;
        // getNextStartedActivity takes the intent, so each call opens the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " opened nothing; it shows " + texts(from));
        try {
            // Builds the named class with the intent and runs it through setup, then 15 ticks let
            // it load.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            tick(15);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A field's value in a multipart form body. */
    static String field(String body, String name) {
        // After name="x", any further header lines are skipped up to the blank line, and the
        // value's first line is taken; e.g. name="page", CRLF, CRLF, "2" gives "2". Returns null
        // when the field is missing.
        Matcher m = Pattern.compile("name=\"" + name + "\"(?:\r?\n[^\r\n]+)*\r?\n\r?\n([^\r\n]*)").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        AppRun.texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Taps the shown text as a finger does: the nearest view around it that takes taps. */
    static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        // The error lists the screen's texts so that a failure shows what was there instead.
        if (v == null) throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + texts(activity));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // A view with zero width or height could not be touched on a phone, so it is not tapped
        // here either.
        if (v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError("\"" + text + "\" has no size");
        v.performClick();
        tick(10);
    }

    /** Taps a view that shows no text (an icon). */
    static void tap(Activity activity, int id) {
        View v = activity.findViewById(id);
        // Fails if the view is hidden or has no size, since a finger could not reach it.
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError(activity.getResources().getResourceEntryName(id) + " can't be seen");
        v.performClick();
        tick(10);
    }

    /** Taps the shown text (or an empty field's hint) in the popup over the screen, as a finger does: the nearest view around it that takes taps. */
    static void tapInPopup(String text) {
        View v = find(popup(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in the popup");
        while (!v.isClickable()) v = (View) v.getParent();
        if (v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError("\"" + text + "\" has no size");
        v.performClick();
        tick(10);
    }

    /** The content of the popup shown last. */
    static View popup() {
        // The latest popup the application shadow knows of, so a popup opened later replaces the
        // earlier one here.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static View find(View root, String text) {
        // Depth first in child order, skipping hidden subtrees; the first exact text match wins,
        // or a hint when that view's text is empty.
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof TextView && ((TextView) root).getText().length() == 0 && text.equals(String.valueOf(((TextView) root).getHint()))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}

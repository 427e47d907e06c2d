/*
 * Drives the app's IM screens in Robolectric by tapping the texts they show, starting from the
 * main screen and going into the messages list, group chats, group info, the add-member screen,
 * chat history and the friend screens. The backend starts once for the class and closes after it.
 * Each test logs in again and calls seedIm, which fills the IM only on its first call, so every
 * test meets the same IM and sees what earlier tests changed in it. Tests that add a group member
 * or change the user's member type undo this in finally blocks. Checks read the screen texts, the
 * requests the backend recorded, and IM state that SDK callbacks fill in.
 */
package com.garrerix.serviceim;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.backend.StubBackend;
import com.garrerix.im.chat.ChatActivity;
import com.garrerix.ui.activity.LawGroupActivity;
import com.garrerix.ui.activity.MsgMessageActivity;
import com.garrerix.ui.activity.im.CusGroupDetailActivity;
import com.garrerix.ui.activity.im.FileOrLinkChatHistoryActivity;
import com.garrerix.ui.activity.im.GroupAdminAddUserActivity;
import com.garrerix.ui.activity.im.GroupNameActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static com.garrerix.serviceim.ServiceImRun.field;
import static com.garrerix.serviceim.ServiceImRun.imHistory;
import static com.garrerix.serviceim.ServiceImRun.next;
import static com.garrerix.serviceim.ServiceImRun.popup;
import static com.garrerix.serviceim.ServiceImRun.tap;
import static com.garrerix.serviceim.ServiceImRun.tapInPopup;
import static com.garrerix.serviceim.ServiceImRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.garrerix.AppRun.awaitItems;
import static com.garrerix.AppRun.tick;
import static org.robolectric.Shadows.shadowOf;

/** Groups, chat, group admin, chat history and the messages list, on the IM as other users left it. */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {
    /**
     * Class-wide, so the answer files that ServiceImRun.put writes at start and during tests stay
     * for the whole class; newFolder gives each test its own subfolder under it.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Static because one backend serves every test in the class, from startBackend to stopBackend.
     */
    private static StubBackend backend;
    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = ServiceImRun.start(folder.getRoot().toPath());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void loginWithAFilledIm() throws Exception {
        main = ServiceImRun.loginAndOpenMain();
        // Runs after the app login because seedIm logs the IM in as other users and ends by
        // logging user 7 back in; from the second test on it returns at once.
        ServiceImRun.seedIm(folder.newFolder().toPath());
    }

    /** 个人中心 → 我的消息: the messages list. */
    private Activity messages() {
        // Two taps: first the profile tab of the main screen, then its messages entry, which
        // starts the activity that next opens.
        tap(main, "个人中心");
        tap(main, "我的消息");
        Activity messages = next(main);
        assertTrue(messages instanceof MsgMessageActivity);
        return messages;
    }

    /** The legal group's chat info: its chat opens when a text service is asked for on the dashboard. */
    private Activity legalGroupInfo() {
        // The tick lets the dashboard load before 律师函 is looked for; the path then runs letter
        // form → submit → the legal group's chat → 详情.
        main.findViewById(R.id.flLaw).performClick();
        tick(20);
        tap(main, "律师函");
        Activity letter = next(main);
        tap(letter, "提交");
        Activity chat = next(letter);
        tap(chat, "详情");
        Activity info = next(chat);
        return info;
    }

    /** Taps the + cell after the one member of a row of the group info, which opens the add-member screen. */
    private static Activity addFrom(Activity info, RecyclerView members) {
        // Child 0 is the row's single member, so child 1 is the + cell; its image is what takes
        // the click.
        members.getChildAt(1).findViewById(R.id.riv_img).performClick();
        tick(10);
        Activity add = next(info);
        assertTrue(add instanceof GroupAdminAddUserActivity);
        return add;
    }

    /** Types the number into the add-member screen's field and presses the keyboard's action key, which sends the field's own action. */
    private static void search(Activity add, String phone) {
        EditText number = add.findViewById(R.id.et_input);
        number.setText(phone);
        // Masking the field's imeOptions with IME_MASK_ACTION keeps only its action bits, so the
        // action sent is whichever one the layout gives the field.
        number.onEditorAction(number.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        tick(10);
    }

    private Activity chatWithTheLawyer() {
        Activity messages = messages();
        tap(messages, "王律师");
        return next(messages);
    }

    /** The messages list's 我的群组 lists the work groups; one opens its chat. */
    private Activity workGroupChat() {
        Activity messages = messages();
        tap(messages, "我的群组");
        Activity groups = next(messages);
        assertTrue(groups instanceof LawGroupActivity);
        tap(groups, "项目群");
        return next(groups);
    }

    @Test
    public void myGroupsOpenTheGroupChat() {
        Activity chat = workGroupChat();
        assertTrue(chat instanceof ChatActivity);
        // Passing the whole text list as the message shows what the screen held when the check
        // fails.
        assertTrue(texts(chat).toString(), texts(chat).containsAll(List.of("项目群", "项目启动")));
    }

    @Test
    public void anExpiryNoticeInTheChatShowsItsExpiryTime() {
        // Sent as user 7 into the work group before its chat opens; the chat has to build the
        // sentence from the JSON, e.g. year "2026" + "年" + end_time "12月31日" + "到期，到期时间：" +
        // out_third_time "2026-12-31 23:59".
        V2TIMMessageManager mm = V2TIMManager.getMessageManager();
        mm.sendMessage(mm.createCustomMessage("{\"type\":\"outTimeNotice\",\"year\":\"2026\",\"end_time\":\"12月31日\",\"out_third_time\":\"2026-12-31 23:59\"}".getBytes()),
                null, "@TGS#work1", 0, false, null, ServiceImRun.SENT);
        Activity chat = workGroupChat();
        assertTrue(texts(chat).toString(), texts(chat).contains("您的服务已于2026年12月31日到期，到期时间：2026-12-31 23:59"));
    }

    @Test
    public void aFriendWhoseIdIsPartOfAMembersIdIsInvitedToTheWorkGroup() {
        // 老九's IM id 9 is part of the id of the lawyer KF9, who is in the work group already.
        ServiceImRun.friend("9", "老九");
        // The friendship has to exist before the add screen opens, since that screen lists the
        // user's friends to invite.
        Activity chat = workGroupChat();
        tap(chat, "详情");
        Activity info = next(chat);
        // the members 7 and KF9, then the + cell
        ((RecyclerView) info.findViewById(R.id.rv_list_content)).getChildAt(2).findViewById(R.id.ll_layout).performClick();
        tick(10);
        // Opened from the + cell, which sits at index 2 after the two members 7 and KF9.
        Activity add = next(info);
        tap(add, "老九");
        // The button's label counts the people ticked, so "邀请(1)" only exists once 老九 is selected.
        tap(add, "邀请(1)");
        try {
            tap(chat, "详情");
            Activity again = next(chat);
            assertTrue(texts(again).toString(), texts(again).containsAll(List.of("群成员(3)", "老九")));
        } finally {
            // Removing 9 again matters because the IM outlives the test, and the rename test
            // expects the work group to still show 群成员(2).
            V2TIMManager.getGroupManager().kickGroupMember("@TGS#work1", List.of("9"), "", ServiceImRun.answered());
        }
    }

    @Test
    public void theChatRatesTheLawyerAndSendsWhatIsTyped() {
        Activity chat = chatWithTheLawyer();
        tap(chat, "满意");
        tick(10);
        // The rating request must carry both the chosen rating and the lawyer's IM id KF9.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/im/im/evaluation") && r.body.contains("满意") && r.body.contains("KF9")));
        assertTrue(texts(chat).contains("感谢您的评价"));
        EditText input = chat.findViewById(R.id.et_chat_input);
        // A blank text is sent first; imHistory holding only the typed line and the lawyer's older
        // greeting shows that blank input is not sent.
        input.setText("   ");
        tap(chat, "发送");
        input.setText("我想咨询劳动纠纷");
        tap(chat, "发送");
        // The list has the newly typed text ahead of the seeded greeting; only text messages
        // count, so the seeded evaluation message is left out.
        assertEquals(List.of("我想咨询劳动纠纷", "您好，请问有什么可以帮您"), imHistory("c2c_KF9"));
        assertTrue(texts(chat).contains("我想咨询劳动纠纷"));
    }

    @Test
    public void theGroupOwnerRenamesTheGroupFromItsInfo() {
        Activity chat = workGroupChat();
        tap(chat, "详情");
        Activity info = next(chat);
        assertTrue(info instanceof CusGroupDetailActivity);
        // User 7 created the work group in seedIm, which makes him its owner, so 群管理 is shown and
        // the members are 7 and KF9.
        assertTrue(texts(info).toString(), texts(info).containsAll(List.of("群成员(2)", "王律师", "群管理")));
        tap(info, "群聊名称");
        Activity rename = next(info);
        assertTrue(rename instanceof GroupNameActivity);
        ((EditText) rename.findViewById(R.id.et_input)).setText("新项目群");
        tap(rename, "提交");
        List<String> names = new ArrayList<>();
        // The name is read back from the IM rather than from the screen; the assertion below only
        // holds if this callback runs before getGroupsInfo returns.
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList("@TGS#work1"), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                names.add(results.get(0).getGroupInfo().getGroupName());
            }

            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        assertEquals(List.of("新项目群"), names);
    }

    @Test
    public void theLegalGroupsHistoryListsItsFiles() {
        // The file 劳动合同.pdf was sent into LAW_G1 by KF9 in seedIm, so the file list must name the
        // file and its sender 王律师.
        Activity info = legalGroupInfo();
        tap(info, "查找聊天记录");
        Activity history = next(info);
        tap(history, "文件及链接");
        Activity files = next(history);
        assertTrue(files instanceof FileOrLinkChatHistoryActivity);
        assertTrue(texts(files).toString(), texts(files).containsAll(List.of("劳动合同.pdf", "王律师")));
    }

    @Test
    public void theWorkGroupsPicturesAskAgainForTheirPageThatFailedToLoad() throws Exception {
        // The backend has more pictures than its first page holds, and fails once, on the second page.
        String path = "/im/service_group/get_group_history_msg", page = "{\"status\":1,\"code\":1,\"msg\":\"ok\",\"total\":40,\"rows\":[{\"time_line\":\"2026-05-01\"}]}";
        // With a total of 40 and one row per page, the list keeps finding more to load after page
        // 1.
        ServiceImRun.put(folder.getRoot().toPath(), path, page);
        Activity chat = workGroupChat();
        tap(chat, "详情");
        Activity info = next(chat);
        tap(info, "查找聊天记录");
        Activity history = next(info);
        tap(history, "图片及视频");
        Activity pictures = next(history);
        awaitItems(pictures.findViewById(R.id.recycler));
        RefreshLayout list = pictures.findViewById(R.id.refreshLayout);
        // From here on, the path answers with status 0, so the next page request fails.
        ServiceImRun.put(folder.getRoot().toPath(), path, "{\"status\":0,\"code\":0,\"msg\":\"服务繁忙\"}");
        assertTrue(list.autoLoadMore());
        // Up to 200 ticks, until the failed load ends and the layout returns to RefreshState.None.
        for (int i = 0; i < 200 && list.getState() != RefreshState.None; i++) tick(1);
        // Puts the good page back before the retry.
        ServiceImRun.put(folder.getRoot().toPath(), path, page);
        // autoLoadMore returns false while the layout refuses to start a load, so it is tried
        // again each tick, up to 200 times.
        for (int i = 0; i < 200 && !list.autoLoadMore(); i++) tick(1);
        for (int i = 0; i < 200 && list.getState() != RefreshState.None; i++) tick(1);
        // Page values 1, 2, 2: the first page, the failed second page, then the same page asked
        // again, so a failure must not advance the page number.
        assertEquals(List.of("1", "2", "2"), backend.requests().stream().filter(r -> r.path.equals(path)).map(r -> field(r.body, "page")).collect(Collectors.toList()));
    }

    @Test
    public void aFriendRequestIsAcceptedAndTheFriendListed() {
        Activity messages = messages();
        tap(messages, "新的朋友");
        Activity requests = next(messages);
        // The request from 李四 (U5), with the wording seedIm gave it.
        assertTrue(texts(requests).toString(), texts(requests).containsAll(List.of("李四", "我是李四")));
        tap(requests, "同意");
        assertTrue(texts(requests).toString(), texts(requests).contains("已添加"));
        // The messages list is still the screen that started the requests screen, so its 我的好友
        // entry is still there to tap.
        tap(messages, "我的好友");
        Activity friends = next(messages);
        assertTrue(texts(friends).toString(), texts(friends).contains("李四"));
    }

    @Test
    public void aPhoneContactIsAskedToBeAFriend() {
        // The phone's address book holds 王五, whom the backend knows as user 8 (IM id U8).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            // MatrixCursor.addRow needs exactly as many values as columns, so this row fits a
            // query asking three columns, matched by position: id, name, number.
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(columns);
                // Any other URI gets an empty cursor with the asked columns.
                if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) c.addRow(new Object[]{"1", "王五", "139 0000 0008"});
                return c;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        Activity messages = messages();
        tap(messages, "新的朋友");
        Activity requests = next(messages);
        tap(requests, "通讯录好友");
        Activity contacts = next(requests);
        ((EditText) contacts.findViewById(R.id.et_search)).setText("王五");
        // Lets the typed 王五 filter the contact list before 添加 is looked for.
        tick(5);
        tap(contacts, "添加");
        Activity user = next(contacts);
        assertTrue(texts(user).toString(), texts(user).containsAll(List.of("王五", "地区：广东\u2002深圳\u2002南山")));
        tap(user, "添加手机联系人");
        Activity request = next(user);
        tap(request, "发送");
        // The push request names the IM id U8 that phoneUserInfo gave for 王五.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/im/push/push") && r.body.contains("U8")));
        List<String> sent = new ArrayList<>();
        // Only requests the user sent out are kept, as "userID wording"; the wording is "我是 "
        // followed by the login name Test User.
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            public void onSuccess(V2TIMFriendApplicationResult result) {
                for (V2TIMFriendApplication a : result.getFriendApplicationList()) {
                    if (a.getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT) sent.add(a.getUserID() + " " + a.getAddWording());
                }
            }

            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        assertEquals(List.of("U8 我是 Test User"), sent);
    }

    @Test
    public void theGroupsUserInvitesASearchedPersonWithARoleAndAReason() {
        // The user is the legal group's own user (not its owner): its info shows him with the + cell after him.
        Activity info = legalGroupInfo();
        // The whole member list of the info is passed, since here it holds one member followed by
        // the + cell.
        Activity add = addFrom(info, info.findViewById(R.id.rv_list_content));
        // An agreement popup comes up over the add screen and has to be ticked and confirmed
        // before searching.
        tapInPopup("我已阅读并同意");
        tapInPopup("确定");
        search(add, "139");
        // All five of phoneUserInfo's people match "139"; the four without a kfId are checked
        // here.
        assertTrue(texts(add).toString(), texts(add).containsAll(List.of("王五", "13900000008", "赵六", "孙七", "周八")));
        tap(add, "邀请");
        tapInPopup("请选择成员角色");
        tapInPopup("员工");
        ((EditText) popup().findViewById(R.id.etReason)).setText("负责合同事务");
        tapInPopup("确定");
        // The first invite operation sent; its user_id is the backend id 8, not the IM id U8, and
        // relationship and group_entry_reason carry the role and reason chosen in the popup.
        String sent = backend.requests().stream().filter(r -> r.path.equals("/im/app.group_pull_kick/operation")).findFirst().orElseThrow().body;
        assertEquals(List.of("new_add", "8", "员工", "负责合同事务"), List.of(field(sent, "action"), field(sent, "user_id"), field(sent, "relationship"), field(sent, "group_entry_reason")));
        assertTrue(ShadowToast.showedToast("邀请已发送，等待对方同意"));
    }

    @Test
    public void theGroupsOwnerFindsOnlyCustomerServiceFromTheLegalRowsAdd() {
        // The user is the legal group's owner (owner type 1): he sits in the 咨询组法务 row, with its + cell after him.
        ServiceImRun.ownerType("1");
        try {
            Activity info = legalGroupInfo();
            // The legal row is found through its heading's parent, whose own list holds the owner
            // and the + cell.
            View legal = (View) ServiceImRun.find(info.getWindow().getDecorView(), "咨询组法务").getParent();
            Activity add = addFrom(info, legal.findViewById(R.id.rv_list_content));
            search(add, "139");
            // The answer holds customer service 客服小美 (with a kfId) and members such as 王五 (without).
            assertTrue(texts(add).toString(), texts(add).contains("客服小美"));
            assertFalse(texts(add).toString(), texts(add).contains("王五"));
        } finally {
            ServiceImRun.ownerType("4");
        }
    }

    @Test
    public void theMessagesListShowsTheConversationsAndOpensOne() {
        Activity messages = messages();
        List<String> shown = texts(messages);
        assertTrue(shown.toString(), shown.containsAll(List.of("王律师", "评价消息")));
        // The work group is a group chat, so it must be missing here; the message gives the reason
        // when it fails.
        assertFalse("group chats are listed under 我的群组", shown.contains("项目群"));
        tap(messages, "王律师");
        Activity chat = next(messages);
        // The seeded greeting and evaluation from KF9 show in the chat, with the evaluation drawn
        // as its rating prompt.
        assertTrue(texts(chat).toString(), texts(chat).containsAll(List.of("王律师", "您好，请问有什么可以帮您", "请对本次服务进行评价")));
    }
}

package com.garrerix.orders;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.garrerix.AppRun;
import com.garrerix.R;
import com.garrerix.backend.StubBackend;
import com.garrerix.entity.ChangeListEntity;
import com.garrerix.ui.activity.ChangeDetailsActivity;
import com.garrerix.ui.activity.ChangeListActivity;
import com.garrerix.ui.activity.LawWorkOrderActivity;
import com.garrerix.ui.activity.MyLetterActivity;
import com.garrerix.ui.activity.SendFileGroupActivity;
import com.garrerix.ui.activity.ServiceWorkerListActivity;
import com.garrerix.ui.activity.ViolationMsgActivity;
import com.garrerix.ui.fragment.ViolationMsgFragment;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static com.garrerix.orders.Phone.answer;
import static com.garrerix.orders.Phone.next;
import static com.garrerix.orders.Phone.open;
import static com.garrerix.orders.Phone.sent;
import static com.garrerix.orders.Phone.tap;
import static com.garrerix.orders.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Forwarding a shared file, work orders, attorney letters, the butler's notices and change requests (D8-D13). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class OrdersNoticesTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        Path d = folder.getRoot().toPath();
        answer(d, "/index.php/api/login", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":\"7\",\"phone\":\"13800000000\",\"name\":\"Test User\",\"im_id\":\"u7\",\"appid\":\"a1\",\"need_verification\":0}}");
        answer(d, "/im/index/login", "{\"status\":1,\"msg\":\"ok\",\"data\":\"sig-of-7\"}");
        answer(d, "/api/OrderService/WorkOrder/AppGetOrderListByChat", "{\"status\":1,\"msg\":\"ok\",\"data\":[{\"id\":31,\"byname\":\"Contract review\",\"createtime\":\"2026-12-01\",\"status\":2,\"is_del\":0,\"isread\":1,\"chat_name\":\"Team A\"}]}");
        answer(d, "/im/group.group/detail", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"groupId\":\"G1\",\"chat_group_id\":\"G1\",\"chat_group_name\":\"Team A\"}}");
        answer(d, "/api/OrderService/WorkOrder/AppGetOneOrderDetail", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"workOrder\":[{\"type\":1,\"typeName\":\"Review\",\"byname\":\"Contract review\",\"createtime\":\"2026-12-01\",\"status\":2,\"Order_IDNumber\":\"WO-31\",\"chatId\":\"G1\"}],\"lastfiles\":[],\"oldfiles\":[],\"filingfiles\":[]}}");
        answer(d, "/im/user_demand.UserDemand/getChatGroupServerWorkOrderList", "{\"status\":1,\"msg\":\"ok\",\"data\":[{\"id\":\"s1\",\"byname\":\"Annual legal service\",\"createTime\":\"2026-11-01\",\"serverTypeName\":\"Retainer\",\"isRead\":0}]}");
        answer(d, "/im/user_demand.UserDemand/serverOrderInfo", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"byname\":\"Annual legal service\",\"desc\":\"Full-year retainer\",\"chatGroupId\":\"G1\",\"servicePeriod\":[{\"id\":\"p1\",\"typeId\":2,\"typeName\":\"Consultation\",\"byname\":\"Period 1\",\"orderStatus\":1,\"is_read\":1}]}}");
        answer(d, "/index.php/api/attorney/myAttorney", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"total\":1,\"data\":[{\"id\":\"L1\",\"recipient_name\":\"Debtor Co\",\"amount_money\":\"5000\",\"amount_name\":\"Unpaid fees\",\"generate_time\":\"2026-12-01\",\"generate_name\":\"Lawyer Li\"}]}}");
        answer(d, "/index.php/api/attorney/attorneyDetail", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":\"L1\",\"word_link\":\"https://files.example/uploads/letters/L1.docx\"}}");
        answer(d, "/index.php/api/user/getUnreadNum", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"announcement_num\":1,\"canonical_num\":0,\"offending_num\":3}}");
        answer(d, "/index.php/api/user/getButlerAnnouncement", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"total\":1,\"data\":[{\"id\":\"n1\",\"title\":\"Holiday notice\",\"content\":\"Office closed on Friday\",\"create_time\":\"2026-12-01\"}]}}");
        answer(d, "/index.php/api/user/butlerMessageRead", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":\"n1\",\"read_status\":2}}");
        answer(d, "/index.php/api/change/List", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"total\":1,\"data\":[{\"id\":11,\"type\":\"变更手机号\",\"status\":1,\"create_time\":\"2026-12-01\",\"group_id\":\"G1\",\"primary_phone\":\"13800000000\",\"new_phone\":\"13900000000\",\"primary_phone_status\":1}]}}");
        answer(d, "/index.php/api/change/Revoke", "{\"status\":1,\"msg\":\"ok\",\"data\":{}}");
        backend = AppRun.startBackend(d);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void logIn() {
        Phone.logIn();
    }

    @Test
    public void aFileSharedFromAnotherAppIsSentIntoTheChosenChat() throws Exception {
        V2TIMGroupInfo group = new V2TIMGroupInfo();
        group.setGroupID("G1");
        group.setGroupType("Work");
        group.setGroupName("Team A");
        group.setFaceUrl("team.png");
        V2TIMManager.getGroupManager().createGroup(group, null, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String id) {
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("hello"), "", "G1", 0, false, null, null);
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "contract.pdf");
        Files.writeString(pdf.toPath(), "%PDF-1.4");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf");

        Activity forward = next(open(SendFileGroupActivity.class, view));
        tap(forward.getWindow().getDecorView(), "Team A");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        List<V2TIMConversation> chats = new ArrayList<>();
        V2TIMManager.getConversationManager().getConversationList(0, 10, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                chats.addAll(result.getConversationList());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertEquals("contract.pdf", chats.get(0).getLastMessage().getFileElem().getFileName());
        assertTrue(Phone.toasted("转发成功"));
    }

    @Test
    public void aLegalWorkOrderOpensItsDetails() throws Exception {
        ChatInfo chat = new ChatInfo();
        chat.setId("G1");
        Intent intent = new Intent().putExtra("chatInfo", chat).putExtra("groupIdAll", new ArrayList<>(List.of("G1")));
        Activity list = open(LawWorkOrderActivity.class, intent);
        tap(list.getWindow().getDecorView(), "Contract review");

        Activity details = next(list);
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Contract review") && shown.contains("Review"));
        assertTrue(sent(backend, "/api/OrderService/WorkOrder/AppGetOneOrderDetail").get(0).contains("\"id\":\"31\""));
    }

    @Test
    public void aServiceWorkOrderShowsItsPeriods() throws Exception {
        Activity list = open(ServiceWorkerListActivity.class, new Intent());
        tap(list.getWindow().getDecorView(), "Annual legal service");

        Activity details = next(list);
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Full-year retainer") && shown.contains("Period 1"));
    }

    @Test
    public void anAttorneyLetterIsFetchedToBeViewed() throws Exception {
        Activity letters = open(MyLetterActivity.class, new Intent().putExtra("groupId", "G1"));
        assertTrue(texts(letters.getWindow().getDecorView()).contains("Debtor Co"));
        tap(letters.getWindow().getDecorView(), "查看");

        assertTrue(sent(backend, "/index.php/api/attorney/attorneyDetail").get(0).contains("id=L1"));
    }

    @Test
    public void anAnnouncementIsMarkedReadWhenOpened() throws Exception {
        FragmentActivity notices = open(ViolationMsgActivity.class, new Intent());
        List<String> shown = texts(notices.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("公告(1)") && shown.contains("违规(3)") && shown.contains("Holiday notice"));
        RecyclerView announcements = null;
        for (Fragment f : notices.getSupportFragmentManager().getFragments()) {
            if (f instanceof ViolationMsgFragment && announcements == null) announcements = f.getView().findViewById(R.id.recycler);
        }
        announcements.getChildAt(0).performClick();
        Phone.tick(20);

        assertTrue(sent(backend, "/index.php/api/user/butlerMessageRead").get(0).contains("n1"));
        assertEquals(2, sent(backend, "/index.php/api/user/getUnreadNum").size());
    }

    @Test
    public void aPendingPhoneChangeCanBeRevoked() throws Exception {
        Activity list = open(ChangeListActivity.class, new Intent());
        assertTrue(texts(list.getWindow().getDecorView()).contains("审核中"));
        RecyclerCommonAdapter<?> rows = (RecyclerCommonAdapter<?>) ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter();
        Intent detail = new Intent().putExtra("type", 1).putExtra("changeList", (ChangeListEntity) rows.getDatas().get(0));
        Activity details = open(ChangeDetailsActivity.class, detail);
        assertTrue(texts(details.getWindow().getDecorView()).contains("13900000000"));

        tap(details.getWindow().getDecorView(), "撤销申请");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        assertTrue(sent(backend, "/index.php/api/change/Revoke").get(0).contains("11"));
        assertTrue(details.isFinishing());
        assertEquals(2, sent(backend, "/index.php/api/change/List").size());
    }
}

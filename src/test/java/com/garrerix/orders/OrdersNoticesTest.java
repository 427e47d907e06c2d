/*
 * Drives the app in Robolectric against a StubBackend built from canned replies in a temporary
 * folder. It covers legal work orders and their files, file confirmation through the document
 * viewer, service work orders, attorney letters, the butler's notices and appeals, and
 * phone-change requests. Every reply is written once before the backend starts and is shared by
 * all tests. Each test logs in first, taps through screens by their text, and checks what is shown
 * and what the backend recorded. Three tests reach the same work order's details through
 * contractReviewDetails.
 */
package com.garrerix.orders;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.AppRun;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.backend.StubBackend;
import com.garrerix.ui.activity.OfficeRedActivity;
import com.garrerix.ui.activity.WorkOrderDownActivity;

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

import java.nio.file.Path;
import java.util.List;

import static com.garrerix.orders.Phone.answer;
import static com.garrerix.orders.Phone.next;
import static com.garrerix.orders.Phone.open;
import static com.garrerix.orders.Phone.sent;
import static com.garrerix.orders.Phone.tap;
import static com.garrerix.orders.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/** Work orders, attorney letters, the butler's notices and appeals, change requests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class OrdersNoticesTest {
    /**
     * One folder for the class, holding the canned replies the backend serves.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubBackend backend;
    /**
     * Four filing files, used both inside the order detail reply and as the full filing list, so
     * both screens show the same entries; the fourth, filing-4.docx ending in f4.docx, is the one
     * opened later.
     */
    private static final String FILING = "[{\"id\":21,\"fileName\":\"filing-1.docx\",\"url\":\"/uploads/wo/f1.docx\"},{\"id\":22,\"fileName\":\"filing-2.pdf\",\"url\":\"/uploads/wo/f2.pdf\"},{\"id\":23,\"fileName\":\"filing-3.docx\",\"url\":\"/uploads/wo/f3.docx\"},{\"id\":24,\"fileName\":\"filing-4.docx\",\"url\":\"/uploads/wo/f4.docx\"}]";

    @BeforeClass
    public static void startBackend() throws Exception {
        Path d = folder.getRoot().toPath();
        // The login id 7 matches bind_user_id 7 in the group detail reply below.
        answer(d, "/index.php/api/login", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":\"7\",\"phone\":\"13800000000\",\"name\":\"Test User\",\"im_id\":\"u7\",\"appid\":\"a1\",\"need_verification\":0}}");
        answer(d, "/im/index/login", "{\"status\":1,\"msg\":\"ok\",\"data\":\"sig-of-7\"}");
        // Three find entries become main-screen items named Notices, Service orders and Letters;
        // the letters route carries groupId=G1.
        answer(d, "/index.php/api/getIndexData", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"banners\":[],\"server_banners\":[],\"services\":[],\"everyday\":[],\"anlis\":[],\"toutiaos\":[],\"find\":["
                + "{\"id\":31,\"name\":\"Notices\",\"type\":1,\"is_index\":1,\"android_url\":\"/app/violationMsg\"},"
                + "{\"id\":32,\"name\":\"Service orders\",\"type\":1,\"is_index\":1,\"android_url\":\"/app/serviceWorker_list\"},"
                + "{\"id\":33,\"name\":\"Letters\",\"type\":1,\"is_index\":1,\"android_url\":\"/app/letterList?groupId=G1\"}]}}");
        answer(d, "/api/group.Group/getFromOwnerServer", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"group_id\":\"G1\",\"chat_group_name\":\"Team A\",\"server_num\":1}}");
        answer(d, "/api/OrderService/WorkOrder/AppUserGetWorkOrderProgress", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"progress\":[{\"status\":2,\"count\":1}],\"savemoney\":{\"count\":1,\"save_money\":\"800\"}}}");
        // The chat's order list returns order 31, Contract review, which contractReviewDetails
        // taps.
        answer(d, "/api/OrderService/WorkOrder/AppGetOrderListByChat", "{\"status\":1,\"msg\":\"ok\",\"data\":[{\"id\":31,\"byname\":\"Contract review\",\"createtime\":\"2026-12-01\",\"status\":2,\"is_del\":0,\"isread\":1,\"chat_name\":\"Team A\"}]}");
        answer(d, "/im/group.group/detail", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"groupId\":\"G1\",\"chat_group_id\":\"G1\",\"chat_group_name\":\"Team A\",\"bind_user_id\":\"7\"}}");
        // Order 31's details: confirm id 5 with status 0, final.docx (id 9, file_confirm_status 0)
        // beside annex.pdf (id 10), an older draft and the four filing files. The confirmation and
        // email requests are checked against these ids and names.
        answer(d, "/api/OrderService/WorkOrder/AppGetOneOrderDetail", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"confirm\":{\"id\":5,\"status\":0},\"workOrder\":[{\"type\":1,\"typeName\":\"Review\",\"byname\":\"Contract review\",\"createtime\":\"2026-12-01\",\"status\":6,\"Order_IDNumber\":\"WO-31\",\"chatId\":\"G1\"}],\"lastfiles\":[{\"id\":9,\"fileName\":\"final.docx\",\"url\":\"/uploads/wo/final.docx\",\"file_confirm_status\":0},{\"id\":10,\"fileName\":\"annex.pdf\",\"url\":\"/uploads/wo/annex.pdf\"}],\"lasthandler\":{\"Remark\":\"Checked and signed off\",\"username\":\"Lawyer Li\"},\"oldfiles\":[{\"id\":8,\"fileName\":\"draft.docx\",\"url\":\"https://files.example/uploads/wo/draft.docx\"}],\"filingfiles\":" + FILING + "}}");
        answer(d, "/api/FilesService/TemplateCreateFilingFiles/AppGetFilingFilesList", "{\"status\":1,\"msg\":\"ok\",\"data\":" + FILING + "}");
        answer(d, "/api/FilesService/ReplyLetter/GetOneNeedConfirmFile", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"ishavefile\":2}}");
        answer(d, "/api/FilesService/ReplyLetter/RunConfirmFile", "{\"status\":1,\"msg\":\"ok\",\"data\":null}");
        answer(d, "/index.php/api/user/getUserInfo", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":\"7\",\"phone\":\"13800000000\",\"name\":\"Test User\",\"email\":\"\"}}");
        answer(d, "/api/FilesService/Upload/GetDownFilesUrl", "{\"status\":1,\"msg\":\"ok\",\"data\":[]}");
        answer(d, "/index.php/api/im/SendWorkOrder", "{\"status\":1,\"msg\":\"ok\",\"data\":{}}");
        answer(d, "/im/user_demand.UserDemand/getChatGroupServerWorkOrderList", "{\"status\":1,\"msg\":\"ok\",\"data\":[{\"id\":\"s1\",\"byname\":\"Annual legal service\",\"createTime\":\"2026-11-01\",\"serverTypeName\":\"Retainer\",\"isRead\":0}]}");
        answer(d, "/im/user_demand.UserDemand/serverOrderInfo", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"byname\":\"Annual legal service\",\"desc\":\"Full-year retainer\",\"chatGroupId\":\"G1\",\"servicePeriod\":[{\"id\":\"p1\",\"typeId\":2,\"typeName\":\"Consultation\",\"byname\":\"Period 1\",\"orderStatus\":1,\"is_read\":1}]}}");
        answer(d, "/im/user_demand.UserDemand/getInfo", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"byname\":\"Period 1\",\"file\":[]}}");
        answer(d, "/index.php/api/attorney/myAttorney", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"total\":1,\"data\":[{\"id\":\"L1\",\"recipient_name\":\"Debtor Co\",\"amount_money\":\"5000\",\"amount_name\":\"Unpaid fees\",\"generate_time\":\"2026-12-01\",\"generate_name\":\"Lawyer Li\"}]}}");
        // Letter L1's detail reply gives the word_link the preview screen must receive.
        answer(d, "/index.php/api/attorney/attorneyDetail", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":\"L1\",\"word_link\":\"https://files.example/uploads/letters/L1.docx\"}}");
        // The unread counts 1 and 3 appear in the notice tabs as 公告(1) and 违规(3); canonical_num is
        // not checked.
        answer(d, "/index.php/api/user/getUnreadNum", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"announcement_num\":1,\"canonical_num\":0,\"offending_num\":3}}");
        answer(d, "/index.php/api/user/getButlerAnnouncement", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"total\":1,\"data\":[{\"id\":\"n1\",\"title\":\"Holiday notice\",\"content\":\"Office closed on Friday\",\"create_time\":\"2026-12-01\"}]}}");
        answer(d, "/index.php/api/user/getButlerOffending", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"total\":1,\"butler_score\":88,\"data\":[{\"id\":\"v1\",\"message_type\":3,\"title\":\"Spam in group\",\"describe\":\"Posted ads\",\"deduct_score\":2,\"chat_group_name\":\"Team A\"}]}}");
        // Marking v1 read returns canonical_button 去申诉, the same text the test taps to appeal.
        answer(d, "/index.php/api/user/butlerMessageRead", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":\"v1\",\"read_status\":1,\"canonical_button\":\"去申诉\"}}");
        answer(d, "/index.php/api/user/butlerScoreComplain", "{\"status\":1,\"msg\":\"ok\",\"data\":{}}");
        // Two appeal records: c1 with status 3 and a reviewer name, and c2 with status 1 and none.
        // The appeal records check looks at c2, the second row.
        answer(d, "/index.php/api/user/butlerScoreComplainDetail", "{\"status\":1,\"msg\":\"ok\",\"data\":[{\"id\":\"c1\",\"status\":3,\"action_name\":\"Reviewer Wang\"},{\"id\":\"c2\",\"status\":1}]}");
        // One pending change request, id 11, whose new phone the details screen must show and
        // whose id the revoke must send.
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
        // Runs before each test, so every test starts logged in.
        Phone.logIn();
    }

    /** The work-order tab → 进行中 → the order's details, its guide closed. */
    private static Activity contractReviewDetails() throws ClassNotFoundException {
        MainActivity main = Phone.main();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.pnbtl_main_tab)).getChildAt(0)).getChildAt(2).performClick();
        tick(30);
        tap(main.getWindow().getDecorView(), "进行中");
        Activity list = next(main);
        tap(list.getWindow().getDecorView(), "Contract review");
        Activity details = next(list);
        // Clicking the popup's iv_close view dismisses it, so later taps reach the details screen
        // itself.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_close).performClick();
        return details;
    }

    @Test
    public void aLegalWorkOrderOpensItsDetails() throws Exception {
        Activity details = contractReviewDetails();
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Contract review") && shown.contains("Review"));
        // The details request names order 31 in JSON form, with the id as a string.
        assertTrue(sent(backend, "/api/OrderService/WorkOrder/AppGetOneOrderDetail").get(0).contains("\"id\":\"31\""));
        tap(details.getWindow().getDecorView(), "打开");
        assertEquals(WorkOrderDownActivity.class, next(details).getClass());

        ((RecyclerView) details.findViewById(R.id.rlvContent)).scrollToPosition(2);
        tick(5);
        tap(details.getWindow().getDecorView(), "查看更多");
        Activity filing = next(details);
        // Child 3 of the laid-out rows is the fourth filing entry, which the assert confirms by
        // name before it is opened.
        View fourth = ((ViewGroup) filing.findViewById(R.id.recycler)).getChildAt(3);
        assertTrue(texts(fourth).toString(), texts(fourth).contains("filing-4.docx"));
        fourth.findViewById(R.id.rtv_open).performClick();
        tick(20);
        // The opened screen gets the file's url in its url extra; only the suffix is checked,
        // since the reply's url is a relative path.
        String url = next(filing).getIntent().getStringExtra("url");
        assertTrue(url, url.endsWith("/uploads/wo/f4.docx"));

        tap(details.getWindow().getDecorView(), "发送邮箱");
        Activity files = next(details);
        tap(files.getWindow().getDecorView(), "final.docx");
        // Only final.docx is picked before moving on, so the mail request must carry it and not
        // annex.pdf.
        tap(files.getWindow().getDecorView(), "下一步");
        Activity email = next(files);
        ((EditText) email.findViewById(R.id.et_mail)).setText("legal@example.com");
        tap(email.getWindow().getDecorView(), "确定");
        String mail = sent(backend, "/index.php/api/im/SendWorkOrder").get(0);
        // The mail request must also carry a workOrder_url key.
        assertTrue(mail, mail.contains("legal@example.com") && mail.contains("final.docx") && !mail.contains("annex.pdf") && mail.contains("\"workOrder_url\":"));
        assertTrue(Phone.toasted("发送成功"));
    }

    @Test
    public void theBoundUserConfirmsAFinishedFileOfAWorkOrder() throws Exception {
        // the order's group chat, which the user (the group's bound user) is in
        Phone.group("G1", "Team A", null);
        Activity details = contractReviewDetails();

        // Counts the detail loads so far, because the shared backend's records can include earlier
        // loads; returning from the viewer must add exactly one.
        int loads = sent(backend, "/api/OrderService/WorkOrder/AppGetOneOrderDetail").size();
        tap(details.getWindow().getDecorView(), "确认文件");
        // The details screen starts the viewer for a result. Its intent is taken and opened
        // directly, so the result has to be handed back by hand below.
        Intent asked = shadowOf(details).getNextStartedActivityForResult().intent;
        Activity viewer = open(OfficeRedActivity.class, asked);
        assertTrue(texts(viewer.getWindow().getDecorView()).contains("确认文件"));
        tap(viewer.getWindow().getDecorView(), "确定");
        // The confirmation goes through a popup, tapped by 确认无误.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确认无误");

        String confirmed = sent(backend, "/api/FilesService/ReplyLetter/RunConfirmFile").get(0);
        // The confirm request carries file_status "1", confirm_id "5" from the reply's confirm id,
        // and file_id "9" from final.docx, all as strings.
        assertTrue(confirmed, confirmed.contains("\"file_status\":\"1\"") && confirmed.contains("\"confirm_id\":\"5\"") && confirmed.contains("\"file_id\":\"9\""));
        assertTrue(Phone.toasted("确认成功") && viewer.isFinishing());
        // The confirmation is announced as a text message whose wording joins the order's byname
        // and the confirmed file's name.
        assertEquals("工单(Contract review) 的文件(final.docx)已经确认无误", Phone.lastMessage().getTextElem().getText());
        // Robolectric does not pass the viewer's result back on its own, so its result code and
        // intent are delivered to the details screen here.
        shadowOf(details).receiveResult(asked, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        tick(20);
        assertEquals(loads + 1, sent(backend, "/api/OrderService/WorkOrder/AppGetOneOrderDetail").size());
    }

    @Test
    public void theViewersPageAsksForTheFileFromItsOwnThread() throws Exception {
        Activity details = contractReviewDetails();
        tap(details.getWindow().getDecorView(), "确认文件");
        Activity viewer = open(OfficeRedActivity.class, shadowOf(details).getNextStartedActivityForResult().intent);
        // Fetches the object the viewer registered on its WebView under the name androidH5, the
        // one the page's script calls.
        OfficeRedActivity.WebJs page = (OfficeRedActivity.WebJs) shadowOf((WebView) viewer.findViewById(R.id.webTest)).getJavascriptInterface("androidH5");
        // all-files access left as a phone has it until the user turns it on
        shadowOf(viewer.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, viewer.getApplicationInfo().uid, viewer.getPackageName(), AppOpsManager.MODE_DEFAULT);

        // the page's script calls the bridge on the WebView's own thread, not the main one
        Throwable[] thrown = new Throwable[1];
        // Calls the bridge method on a new thread. An exception escaping that thread would not
        // fail the test by itself, so the handler stores it and the assert below reports it.
        Thread web = new Thread(page::callOpenOtherWay);
        web.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        web.start();
        // join waits for the thread to end; the ticks then run whatever it posted to the main
        // thread.
        web.join();
        tick(20);

        assertNull(String.valueOf(thrown[0]), thrown[0]);
        assertTrue(Phone.toasted("收到交互事件"));
        View asking = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With all-files access left at MODE_DEFAULT, the bridge must raise a popup asking for
        // storage permission.
        assertTrue(texts(asking).toString(), texts(asking).contains("为了正常使用文件下载功能，需要获取您的存储权限"));
    }

    @Test
    public void aServiceWorkOrderShowsItsPeriodsAndTheirDetails() throws Exception {
        MainActivity main = Phone.main();
        tap(main.getWindow().getDecorView(), "Service orders");
        Activity list = next(main);
        // Opens the service order's details, then its single period through 查看详情.
        tap(list.getWindow().getDecorView(), "Annual legal service");

        Activity details = next(list);
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Full-year retainer") && shown.contains("Period 1"));
        tap(details.getWindow().getDecorView(), "查看详情");
        assertTrue(texts(next(details).getWindow().getDecorView()).contains("Period 1"));
    }

    @Test
    public void anAttorneyLetterOpensInThePreview() throws Exception {
        MainActivity main = Phone.main();
        tap(main.getWindow().getDecorView(), "Letters");
        Activity letters = next(main);
        assertTrue(texts(letters.getWindow().getDecorView()).contains("Debtor Co"));
        tap(letters.getWindow().getDecorView(), "查看");

        // The letter detail request carries the id as a query parameter, id=L1.
        assertTrue(sent(backend, "/index.php/api/attorney/attorneyDetail").get(0).contains("id=L1"));
        Activity preview = next(letters);
        // The preview must receive the detail reply's word_link unchanged in its url extra.
        assertEquals("https://files.example/uploads/letters/L1.docx", preview.getIntent().getStringExtra("url"));
    }

    @Test
    public void noticesOpenAndAViolationIsAppealed() throws Exception {
        MainActivity main = Phone.main();
        tap(main.getWindow().getDecorView(), "Notices");
        Activity notices = next(main);
        View tabs = notices.getWindow().getDecorView();
        List<String> shown = texts(tabs);
        assertTrue(shown.toString(), shown.contains("公告(1)") && shown.contains("违规(3)"));
        tap(tabs, "Holiday notice");
        assertTrue(texts(next(notices).getWindow().getDecorView()).contains("Office closed on Friday"));

        // Switches to the violation tab, then opens its 违规消息 entry.
        tap(tabs, "违规(3)");
        tap(tabs, "违规消息");
        Activity violation = next(notices);
        // The violation's describe is shown after the 问题描述： prefix.
        assertTrue(texts(violation.getWindow().getDecorView()).contains("问题描述：Posted ads"));
        tap(violation.getWindow().getDecorView(), "去申诉");
        Activity appeal = next(violation);
        ((EditText) appeal.findViewById(R.id.ret_content)).setText("The ad was a member's question");
        // Submits the appeal; its text must reach butlerScoreComplain, and the next screen must
        // show 提交成功.
        tap(appeal.getWindow().getDecorView(), "申请");

        assertTrue(sent(backend, "/index.php/api/user/butlerScoreComplain").get(0).contains("The ad was a member's question"));
        assertTrue(texts(next(appeal).getWindow().getDecorView()).contains("提交成功"));
        // The test expects the unread counts to have been requested more than once by this point.
        assertTrue(sent(backend, "/index.php/api/user/getUnreadNum").size() > 1);

        tap(violation.getWindow().getDecorView(), "申诉记录");
        // Row 1 is c2, the record with status 1 and no action_name: it must read 申诉中 and keep its
        // approval-name view hidden.
        View pending = ((RecyclerView) next(violation).findViewById(R.id.recycler)).getChildAt(1);
        assertTrue(texts(pending).contains("申诉中") && !pending.findViewById(R.id.tvApprovalName).isShown());
    }

    @Test
    public void aPendingPhoneChangeCanBeRevoked() throws Exception {
        MainActivity main = Phone.main();
        tap(main.getWindow().getDecorView(), "变更信息");
        Activity list = next(main);
        // The change with status 1 is shown as 审核中.
        assertTrue(texts(list.getWindow().getDecorView()).contains("审核中"));
        tap(list.getWindow().getDecorView(), "查看");
        Activity details = next(list);
        assertTrue(texts(details.getWindow().getDecorView()).contains("13900000000"));

        tap(details.getWindow().getDecorView(), "撤销申请");
        // Revoking asks for confirmation in a dialog first.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        assertTrue(sent(backend, "/index.php/api/change/Revoke").get(0).contains("11"));
        assertTrue(details.isFinishing());
        // Two list requests are expected: the one that opened the list and another after the
        // revoke closes the details.
        assertEquals(2, sent(backend, "/index.php/api/change/List").size());
    }
}

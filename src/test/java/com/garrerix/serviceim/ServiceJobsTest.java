/*
 * Robolectric tests that log in, switch the main screen to its centre tab and drive the
 * legal-service dashboard by taps, checking what it shows, which screens it opens and what it
 * sends. One stub backend is started once in a class-wide temporary folder and serves the canned
 * JSON written for each API path. Tests read its recorded requests, filtered by path, and pull
 * body values out with field(). Each test builds its own dashboard. The tests that reach a chat
 * first seed a fresh IM store in a new subfolder, then follow each opened screen with next().
 */
package com.garrerix.serviceim;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.backend.StubBackend;
import com.garrerix.im.chat.ChatActivity;
import com.garrerix.ui.activity.ConsultQuestionActivity;
import com.garrerix.ui.activity.LawWorkOrderActivity;
import com.garrerix.ui.activity.LawyerMessageActivity;
import com.garrerix.ui.activity.TextMakeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Path;
import java.util.List;

import static com.garrerix.aitools.AiToolsVideoJobsTest.toast;
import static com.garrerix.serviceim.ServiceImRun.field;
import static com.garrerix.serviceim.ServiceImRun.next;
import static com.garrerix.serviceim.ServiceImRun.tap;
import static com.garrerix.serviceim.ServiceImRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garrerix.AppRun.tick;

/** The legal service dashboard (centre tab): its lawyer, its text services, and asking a question from it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * A class rule, so the folder exists before startBackend runs and is shared by every test in
     * the class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * One server for the whole class, so its request log can hold requests from earlier tests;
     * checks filter it by path.
     */
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The stub serves its answers from this folder, so the put calls below write into the same
        // root.
        Path d = folder.getRoot().toPath();
        backend = ServiceImRun.start(d);
        // The server may list the progress cells in any order; the dashboard places them by status.
        ServiceImRun.put(d, "/api/OrderService/WorkOrder/AppUserGetWorkOrderProgress", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"progress\":[{\"status\":3,\"count\":0},{\"status\":1,\"count\":2},{\"status\":2,\"count\":1},{\"status\":4,\"count\":3}],\"savemoney\":{\"count\":4,\"save_money\":\"1200\"}}}");
        // The single find entry carries the name 服务工单, which the last test taps to reach the
        // work-order list without going through the centre tab.
        ServiceImRun.put(d, "/index.php/api/getIndexData", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"banners\":[],\"server_banners\":[],\"services\":[],\"everyday\":[],\"anlis\":[],\"toutiaos\":[],\"find\":[{\"id\":32,\"name\":\"服务工单\",\"type\":1,\"is_index\":1,\"android_url\":\"/app/serviceWorker_list\"}]}}");
        // One group work order named 年度法律服务; the last test taps this name to open the order.
        ServiceImRun.put(d, "/im/user_demand.UserDemand/getChatGroupServerWorkOrderList", "{\"status\":1,\"msg\":\"ok\",\"data\":[{\"id\":\"s1\",\"byname\":\"年度法律服务\",\"isRead\":1}]}");
        // The order's service period lists one item, p1, whose detail is served by getInfo.
        ServiceImRun.put(d, "/im/user_demand.UserDemand/serverOrderInfo", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"servicePeriod\":[{\"id\":\"p1\",\"typeId\":2,\"byname\":\"劳动咨询\",\"is_read\":1}]}}");
        // Two consultData entries give the item two question tabs; the last test expects the first
        // entry's desc to be on screen and laid out without blank lines.
        ServiceImRun.put(d, "/im/user_demand.UserDemand/getInfo", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":\"p1\",\"typeId\":2,\"byname\":\"劳动咨询\",\"file\":[],\"consultData\":{\"content\":["
                + "{\"desc\":\"公司拖欠三个月工资\",\"lawAnalysis\":\"可申请劳动仲裁\"},{\"desc\":\"离职补偿怎么算\",\"lawAnalysis\":\"按工作年限计算\"}]}}}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * Each caller gets a freshly logged-in main screen with the flLaw tab clicked, and tick(20)
     * runs before the dashboard is returned so its texts can be read.
     */
    private static MainActivity dashboard() {
        MainActivity main = ServiceImRun.loginAndOpenMain();
        main.findViewById(R.id.flLaw).performClick();
        tick(20);
        return main;
    }

    @Test
    public void theDashboardShowsTheServicesAndOpensAWorkOrderList() {
        MainActivity main = dashboard();
        List<String> shown = texts(main);
        // The last expected string is built from the progress answer's savemoney part: count 4 and
        // save_money 1200.
        for (String s : new String[]{"工资拖欠", "律师函", "王律师", "待处理", "律安宝累计为您完成了4份工单，预计共节约了1200元"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // Cells in display order. The loop expects cell i to start the list with status i + 1,
        // e.g. 已完成 gives 3, even though the stub listed status 3 first.
        String[] cells = {"待处理", "进行中", "已完成", "已完结"};
        for (int i = 0; i < 4; i++) {
            tap(main, cells[i]);
            // Reading the next started intent takes it off the queue, so each pass checks only the
            // intent its own tap started.
            Intent list = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(LawWorkOrderActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(i + 1, list.getIntExtra("status", 0));
        }
    }

    @Test
    public void theLawyerCardShowsReviewsAndTakesARating() throws Exception {
        MainActivity main = dashboard();
        tap(main, "评价");
        Activity lawyer = next(main);
        assertTrue(lawyer instanceof LawyerMessageActivity);
        assertTrue(texts(lawyer).toString(), texts(lawyer).containsAll(List.of("王律师", "98%", "很专业", "来自张三的评价", "擅长行业：劳动纠纷")));
        Activity rating = next(lawyer);
        tap(rating, "提交");
        // Submitting before any star is chosen is refused with this toast.
        assertEquals("请选择评价", toast());
        // Star rows for manner, speed and major. In pass i the child at 2 + i is clicked, so
        // children 2, 3 and 4 are chosen; the check below expects 3, 4 and 5, one more than each
        // child index.
        int[] stars = {R.id.nsrv_manner, R.id.nsrv_speed, R.id.nsrv_major};
        for (int i = 0; i < 3; i++) {
            ((ViewGroup) rating.findViewById(stars[i])).getChildAt(2 + i).performClick();
            tick(2);
        }
        ((EditText) rating.findViewById(R.id.et_content)).setText("回复很快");
        Thread.sleep(600); // the submit button ignores a second tap within half a second
        tap(rating, "提交");
        // findFirst picks the rating request, which is sent before the complaint that goes to the
        // same path later in this test.
        StubBackend.Request sent = backend.requests().stream().filter(r -> r.path.equals("/im/im/evaluation")).findFirst().orElseThrow();
        assertEquals(List.of("回复很快", "KF9", "3", "4", "5"),
                List.of(field(sent.body, "content"), field(sent.body, "kf_id"), field(sent.body, "servernum"), field(sent.body, "responsenum"), field(sent.body, "majornum")));
        assertEquals("评价成功", toast());
        // The complaint posts to the same evaluation path and is told apart only by its content.
        tap(lawyer, "投诉");
        Activity complaint = next(lawyer);
        ((EditText) complaint.findViewById(R.id.et_content)).setText("回复太慢");
        tap(complaint, "提交");
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/im/im/evaluation") && "回复太慢".equals(field(r.body, "content"))));
        assertEquals("投诉已提交", toast());
    }

    @Test
    public void theLawyerCardShowsEachScoreUnderItsOwnLabel() {
        MainActivity main = dashboard();
        tap(main, "评价");
        Activity lawyer = next(main);
        // Each label's parent row is taken so that each tv_progress is read next to its own label;
        // the two percentages differ, so swapped values would fail.
        View major = (View) ServiceImRun.find(lawyer.getWindow().getDecorView(), "专业程度：").getParent();
        View speed = (View) ServiceImRun.find(lawyer.getWindow().getDecorView(), "响应速度：").getParent();
        assertEquals("97%", ((TextView) major.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals("96%", ((TextView) speed.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void theLegalTeamEntryListsTheWorkGroupsAndOpensOne() throws Exception {
        MainActivity main = dashboard();
        // A new subfolder per test gives each chat test its own seeded IM data.
        ServiceImRun.seedIm(folder.newFolder().toPath());
        tap(main, "进入法务群");
        Activity teams = next(main);
        tap(teams, "项目群");
        Activity chat = next(teams);
        assertTrue(chat instanceof ChatActivity);
        assertTrue(texts(chat).toString(), texts(chat).containsAll(List.of("项目群", "项目启动")));
    }

    @Test
    public void aLetterFromTheTextServicesAsksForTheChosenKindAndOpensTheLegalGroup() throws Exception {
        MainActivity main = dashboard();
        ServiceImRun.seedIm(folder.newFolder().toPath());
        tap(main, "律师函");
        Activity letter = next(main);
        assertTrue(letter instanceof TextMakeActivity);
        // The chosen kind decides the id sent with ClickServer; for 解约函 the check below expects
        // 22.
        tap(letter, "解约函");
        tap(letter, "提交");
        // reduce keeps the last ClickServer request, because the question test posts to the same
        // path and the log is shared.
        StubBackend.Request asked = backend.requests().stream().filter(r -> r.path.equals("/api/group.ConsultationType/ClickServer")).reduce((a, b) -> b).orElseThrow();
        assertEquals("22", field(asked.body, "id"));
        Activity chat = next(letter);
        assertTrue(chat instanceof ChatActivity);
        assertTrue(texts(chat).toString(), texts(chat).containsAll(List.of("我的法务群", "劳动合同.pdf")));
    }

    @Test
    public void askingAQuestionGreetsTheLegalGroupAndOpensItsChat() throws Exception {
        MainActivity main = dashboard();
        ServiceImRun.seedIm(folder.newFolder().toPath());
        tap(main, "工资拖欠");
        Activity question = next(main);
        assertTrue(question instanceof ConsultQuestionActivity);
        // After clicking tv_skip and running tick(20), the greeting must already be in the group's
        // history.
        question.findViewById(R.id.tv_skip).performClick();
        tick(20);
        // The greeting names the topic that was tapped on the dashboard.
        assertTrue(ServiceImRun.imHistory("group_LAW_G1").contains("您好，我想咨询工资拖欠"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/api/group.ConsultationType/ClickServer")));
        Activity chat = next(question);
        assertTrue(chat instanceof ChatActivity);
        assertTrue(texts(chat).toString(), texts(chat).containsAll(List.of("我的法务群", "您好，我想咨询工资拖欠")));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aServiceItemWithTwoQuestionsShowsTheFirstOnesContentUnderItsTabs() {
        // This test does not click the centre tab; it reaches the list through the 服务工单 entry.
        MainActivity main = ServiceImRun.loginAndOpenMain();
        tap(main, "服务工单");
        Activity list = next(main);
        tap(list, "年度法律服务");
        Activity order = next(list);
        tap(order, "查看详情");
        Activity item = next(order);
        assertTrue(texts(item).toString(), texts(item).containsAll(List.of("需求内容1", "需求内容2")));
        View content = ServiceImRun.find(item.getWindow().getDecorView(), "公司拖欠三个月工资");
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        assertTrue("the first question can't be seen: " + texts(item), content != null && content.getGlobalVisibleRect(new Rect()));
        View row = (View) content.getParent();
        // The row must be exactly as tall as the label plus the content, so any extra blank line
        // in the field makes it taller and fails.
        assertEquals("blank lines in the field", ServiceImRun.find(row, "需求描述：").getHeight() + content.getHeight(), row.getHeight());
    }
}

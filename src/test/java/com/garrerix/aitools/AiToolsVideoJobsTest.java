/*
 * Runs the case-source helper, the AI assistant with its tools, video booking and law videos from
 * MainActivity's service grid with Robolectric. A backend is started once for the class on a
 * temporary folder of JSON answers written in the class setup. Before each test, the router is
 * handed the new Application and a signed-in user is stored. The helpers find views by shown text
 * or hint across every window, topmost first, read through WindowManagerGlobal's mViews. A tap
 * walks up to the nearest ancestor with a click listener, a follow opens the next screen from the
 * activity's or the application's queue, and a pick sets picker wheels by displayed value. Two
 * tests add an answer and delete it in finally, so later tests never get it.
 */
package com.garrerix.aitools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.entity.AuthInfo;
import com.belratro.common.utils.SerializableSpTools;
import com.garrerix.AppRun;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.backend.StubBackend;
import com.google.gson.Gson;
import com.therouter.InnerTheRouterContentProviderKt;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/**
 * The case-source helper, the AI assistant and its legal tools, video consultation and law videos, each run
 * from the home tab's service grid as a signed-in user taps through it, on backend data of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class AiToolsVideoJobsTest {
    /**
     * A class rule, so the folder is there for the class setup and outlives every test until the
     * backend is closed.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set once in the class setup and shared by all tests for their request checks.
     */
    private static StubBackend backend;
    private static Path data;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Must be set before the first put, which resolves files against it.
        data = folder.getRoot().toPath();
        // The find list fills the home grid with the four entries the tests tap by name; the other
        // lists are empty.
        put("index.php/api/getIndexData", "{\"banners\":[],\"server_banners\":[],\"services\":[],\"everyday\":[],\"anlis\":[],\"toutiaos\":[],\"find\":["
                + "{\"id\":6,\"name\":\"共享律师\"},{\"id\":7,\"name\":\"AI助手\",\"android_url\":\"/app/aiChat\"},"
                + "{\"id\":4,\"name\":\"视频咨询\"},{\"id\":8,\"name\":\"法学大讲堂\",\"android_url\":\"/app/videoDataList\"}]}");
        // One case with status 1 and a new lawyer offer; the test expects 待选择律师 and 新报价 shown for
        // this row.
        put("api/caseSource/appUserCaseSourceList", "{\"count\":1,\"lists\":[{\"id\":\"31\",\"case_name\":\"Unpaid wages\",\"status\":1,"
                + "\"is_new_lawyer_offer\":1,\"create_time\":\"2026-12-01\"}]}");
        // Two plaintiffs, the first with two fields; the layout check looks at that party's last
        // field.
        put("api/caseSource/appUserCaseDetail", "{\"main_id\":\"31\",\"case_name\":\"Unpaid wages\",\"case_local_area\":\"Guangzhou\",\"plaintiff_info\":["
                + "{\"title\":\"原告1\",\"keys_list\":[{\"key\":\"姓名\",\"value\":\"Zhang San\"},{\"key\":\"地址\",\"value\":\"Tianhe Road 1\"}]},"
                + "{\"title\":\"原告2\",\"keys_list\":[{\"key\":\"姓名\",\"value\":\"Li Si\"}]}],"
                + "\"defendant_info\":[{\"title\":\"被告1\",\"keys_list\":[{\"key\":\"名称\",\"value\":\"Acme Ltd\"}]}]}");
        // quality 8 and total 120 are expected to appear as 执业年限：8年 and 累计处理案件量：120起, and
        // offer_amount as 3000元.
        put("api/caseSource/appUserOffersList", "{\"count\":1,\"lists\":[{\"lawyer_id\":\"91\",\"lawName\":\"Lawyer Li\",\"quality\":8,"
                + "\"total\":120,\"lawyer_practicing_institution\":\"East Firm\",\"offer_amount\":\"3000\",\"status\":1}]}");
        // The first type, 财产案件, is the one the fee test picks.
        put("index.php/api/Litigation/litigation_type", "[{\"id\":\"1\",\"name\":\"财产案件\"},{\"id\":\"2\",\"name\":\"其他非财产案件\"}]");
        // Fixed fees, answered whatever amount is sent.
        put("index.php/api/Litigation/litigation", "{\"acceptance_fee\":\"2300\",\"execution_fee\":\"1100\",\"preservation_fee\":\"1020\"}");
        put("index.php/api/getAreas", "[{\"name\":\"广东省\"}]");
        put("index.php/api/index/Authority", "{\"authority\":1}");
        // A list of days, each a list of slots; the one selectable slot appears as 09:00可预约.
        put("index.php/api/index/getSubscribeTime", "[[{\"date\":\"2026-12-20\",\"start_time\":\"09:00\",\"can_select\":1}]]");
        // Picking the child 租赁 makes the request join parent and child titles as "民事 租赁".
        put("index.php/api/index/getConsultType", "[{\"id\":1,\"title\":\"民事\",\"childs\":[{\"id\":2,\"title\":\"租赁\"}]}]");
        put("index.php/api/index/Submit", "null");
        put("api/LawForum/NewList", "{\"message\":0,\"type\":[],\"data\":{\"total\":1,\"current_page\":1,\"last_page\":1,\"data\":["
                + "{\"id\":\"51\",\"content\":\"Tenancy rights in five minutes\",\"video\":\"v.mp4\",\"comment_num\":1}]}}");
        put("index.php/api/LawForum/detail", "{\"id\":\"51\",\"content\":\"Tenancy rights in five minutes\",\"video\":\"v.mp4\",\"comment_num\":1}");
        put("index.php/api/LawForum/CommentList", "{\"total\":1,\"data\":[{\"id\":\"61\",\"content\":\"Very clear, thanks\"}]}");
        put("index.php/api/LawForum/ReleaseComment", "{\"id\":\"62\",\"content\":\"Helpful\"}");
        // The reply is written without put's status wrapper and needs its folder made here.
        Files.createDirectories(data.resolve("api/Reply"));
        Files.writeString(data.resolve("api/Reply/getReply.json"), "{\"replayType\":\"MSG\",\"msgInfos\":[{\"msgInfo\":\"Ask the landlord in writing first\"}]}");
        // Started only after all answer files exist.
        backend = AppRun.startBackend(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * The user has accepted the privacy terms, is signed in and has seen the signing guide that the first start after a
     * login shows, as the start and the login screen leave it. Each test
     * is a fresh start of the app's process (Robolectric makes a new Application, the JVM's statics stay): the router
     * gets this Application, as its provider hands it over when a process starts.
     */
    @Before
    public void signIn() {
        InnerTheRouterContentProviderKt.setContext(RuntimeEnvironment.getApplication());
        SerializableSpTools.setFirst(true);
        AppApplication.getInstances().init();
        // The id "7" is the user_id the case list request must carry.
        SerializableSpTools.putAuthInfo(new Gson().fromJson("{\"id\":\"7\",\"phone\":\"13800000000\",\"name\":\"Test User\"}", AuthInfo.class));
        SerializableSpTools.setIsLogin(true);
        SerializableSpTools.setShowCompanyGuide("7");
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void caseSourceHelperListsTheCasesAndTheLawyersOffers() {
        Activity home = home();
        tap("共享律师");
        Activity cases = follow(home);
        assertTrue(shown("Unpaid wages") && shown("待选择律师") && shown("新报价"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/api/caseSource/appUserCaseSourceList") && r.query.contains("user_id=7")));
        tap("Unpaid wages");
        Activity detail = follow(cases);
        assertEquals("31", detail.getIntent().getStringExtra("sourceId"));
        View field = find("Tianhe Road 1"); // the first party's last field, whole on screen under the tabs
        Rect seen = new Rect();
        // A visible rect as tall as the view means the field is shown whole, not clipped by the
        // tabs or the screen edge.
        assertTrue("the first party's fields are not on screen", field != null && field.getGlobalVisibleRect(seen) && seen.height() == field.getHeight());
        // rivIm is reached by id and clicked directly; it is found by no text.
        detail.findViewById(R.id.rivIm).performClick();
        follow(detail);
        assertTrue(shown("执业年限：8年") && shown("累计处理案件量：120起") && shown("3000元"));
    }

    @Test
    public void aiAssistantAnswersAQuestionAndOffersItsToolsAndItsComplaintPage() {
        Activity home = home();
        tap("AI助手");
        Activity chat = follow(home);
        ((EditText) chat.findViewById(R.id.chat_message_input)).setText("How do I get my deposit back?");
        // One tick after typing, so the send button has shown and been laid out.
        tick(1);
        View send = chat.findViewById(R.id.send_btn);
        assertTrue(send.isShown() && send.getWidth() > 0);
        send.performClick();
        tick(20);
        assertTrue(shown("How do I get my deposit back?") && shown("Ask the landlord in writing first"));
        // The reply request carries the typed question in its body.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/api/Reply/getReply") && r.body.contains("How do I get my deposit back?")));
        assertTrue(shown("法规检索") && shown("案例检索") && shown("纠纷解决") && shown("法律工具"));
        tap("案例检索");
        // Read straight from the queue rather than followed, so the started screen is only
        // checked, not opened.
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.garrerix.ui.activity.ai.LawRuleActivity", next.getComponent().getClassName());
        // The case search opens with state 1; -1 marks a missing extra.
        assertEquals(1, next.getIntExtra("state", -1));
        tap("投诉");
        assertEquals("com.garrerix.ui.activity.ChatComplaintActivity", shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAssistantTakesTheNextQuestionAfterAStreamedAnswerFails() throws Exception {
        put("index.php/api/Configure", "{\"ai_status\":{\"value\":\"3\"}}"); // answers come as a stream, which this backend doesn't serve
        try {
            Activity home = home();
            tap("AI助手");
            Activity chat = follow(home);
            EditText input = chat.findViewById(R.id.chat_message_input);
            input.setText("How do I get my deposit back?");
            tick(1);
            chat.findViewById(R.id.send_btn).performClick();
            tick(20);
            // The failed stream ends in this toast.
            assertEquals("网络异常，请检查后重试", toast());
            assertTrue("the input stays locked after the failed answer", input.isEnabled());
        } finally {
            Files.delete(data.resolve("index.php/api/Configure.json"));
        }
    }

    @Test
    public void lawsuitFeesAreComputedAndAMissingProvinceIsAskedFor() {
        Activity home = home();
        tap("AI助手");
        Activity chat = follow(home);
        tap("法律工具");
        Activity tools = follow(chat);
        tap("诉讼服务");
        Activity lawsuit = follow(tools);
        tap("选择案件类型");
        // pick sets the wheel to 财产案件 and confirms the dialog.
        pick("财产案件");
        ((EditText) lawsuit.findViewById(R.id.et_much)).setText("100000");
        tap("计算");
        assertTrue(shown("2300元") && shown("1100元") && shown("1020元"));
        // The amount typed goes in the fee request; the three fees shown come back from the fixed
        // answer.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/index.php/api/Litigation/litigation") && r.body.contains("100000")));
        tap("交通赔偿");
        follow(tools);
        // The traffic compensation screen is computed with no province chosen.
        tap("计算");
        assertEquals("选择省份", toast());
    }

    @Test
    public void videoConsultationIsBookedAfterTheTimeIsChosen() {
        Activity home = home();
        tap("视频咨询");
        Activity booking = follow(home);
        ((EditText) booking.findViewById(R.id.ret_content)).setText("Landlord keeps the deposit");
        tap("提交");
        // Submitting without a time is refused with a toast, and nothing is sent yet.
        assertEquals("请选择预约时间", toast());
        tap("请选择预约时间");
        pick("09:00可预约");
        tap("请选择咨询类型");
        pick("租赁");
        tap("提交");
        // The submit brings up a confirmation, and only its 确定 sends the booking.
        tap("确定");
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/index.php/api/index/Submit")
                && r.body.contains("2026-12-20 09:00") && r.body.contains("民事 租赁") && r.body.contains("Landlord keeps the deposit")));
        assertEquals("com.garrerix.ui.activity.ResultMessageActivity", shadowOf(booking).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lawVideoCommentsShowAndACommentIsSent() {
        Activity home = home();
        tap("法学大讲堂");
        Activity list = follow(home);
        tap("Tenancy rights in five minutes");
        Activity play = follow(list);
        play.findViewById(R.id.tvComment).performClick();
        tick(10);
        assertTrue(shown("Very clear, thanks"));
        tap("发送");
        // An empty comment sends no request.
        assertFalse(backend.requests().stream().anyMatch(r -> r.path.equals("/index.php/api/LawForum/ReleaseComment")));
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "说点什么...")).setText("Helpful");
        tick(30); // a person takes a moment to type; the send button drops a second tap within half a second
        tap("发送");
        // The second send carries the typed comment.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/index.php/api/LawForum/ReleaseComment") && r.body.contains("Helpful")));
    }

    // --- the user's hands and eyes -------------------------------------------------------------------------------

    private static void put(String path, String data) throws Exception {
        Path file = AiToolsVideoJobsTest.data.resolve(path + ".json");
        Files.createDirectories(file.getParent());
        // Every answer is wrapped with both status and code set to 1 and msg "ok".
        Files.writeString(file, "{\"status\":1,\"code\":1,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    private static Activity open(Intent intent) {
        try {
            // setup takes the activity through create, start and resume with the intent it was
            // started with.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            tick(20);
            return activity;
        } catch (ClassNotFoundException e) {
            // Turned into an assertion failure, so the callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the app's start screen once its service grid has come from the backend: until then the Mine page's own
     * 视频咨询 entry (the booked list) is the only one that shows.
     */
    private static Activity home() {
        // A new main screen built from an explicit intent, as the launcher would start it.
        Activity home = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView grid = home.findViewById(R.id.nsrv_service);
        AppRun.awaitItems(grid);
        return home;
    }

    /** Opens the screen the app started last (from the activity or through the router), as the phone would. */
    private static Activity follow(Activity from) {
        Intent next = null;
        // Up to fifty tries, with a tick between them. The activity's queue is read first, then
        // the application's, where the router's starts land.
        for (int i = 0; i < 50 && next == null; i++, tick(1)) {
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Fails the test when neither queue got a start in time.
        assertNotNull("no screen was opened", next);
        return open(next);
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            // Copied, then reversed so the last added window, the topmost, is searched first.
            List<View> roots = new ArrayList<>((List<View>) views.get(global));
            java.util.Collections.reverse(roots);
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A shown text view whose text (or, while empty, hint) is this, in the topmost window that has one. */
    private static View find(String text) {
        for (View root : windows()) {
            // Hidden windows are skipped, such as popups already dismissed.
            View found = root.isShown() ? find(root, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static View find(View view, String text) {
        // A hidden view hides its whole subtree, so the search prunes it there.
        if (!view.isShown()) return null;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // An empty field matches by hint: an empty input with the hint 说点什么... is found by
            // that hint.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            // The whole text must equal the wanted one; a longer text that contains it does not
            // match.
            if (s != null && text.equals(s.toString())) return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shown(String text) {
        View view = find(text);
        // A view laid out at zero size does not count as shown.
        return view != null && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** Taps the text as a finger would: the nearest view under it that takes taps gets the click. */
    private static void tap(String text) {
        View view = find(text);
        assertNotNull(text + " is not shown", view);
        assertTrue(text + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // Ten ticks after each tap let the screen react before the next step.
        tick(10);
    }

    /** Turns the wheels of the picker on top to this item and confirms. */
    private static void pick(String item) {
        // The picker is the most recently shown dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        for (NumberPicker wheel : wheels) {
            // Wheels without displayed values, or without this item, keep their value.
            int at = wheel.getDisplayedValues() == null ? -1 : Arrays.asList(wheel.getDisplayedValues()).indexOf(item);
            if (at >= 0) wheel.setValue(at);
        }
        // Confirms with the dialog's 确定 through the same text tap.
        tap("确定");
    }

    private static void collect(View view, List<NumberPicker> into) {
        // Wheels are not searched inside, only collected.
        if (view instanceof NumberPicker) into.add((NumberPicker) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
    }

    /** The text of the last toast (Toasty draws its text in a view of its own). */
    public static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        List<TextView> texts = new ArrayList<>();
        collectTexts(view, texts);
        // With no text view in the toast's own view, or no view at all, the toast's plain text is
        // used; otherwise the first text view found.
        return texts.isEmpty() ? ShadowToast.getTextOfLatestToast() : texts.get(0).getText().toString();
    }

    private static void collectTexts(View view, List<TextView> into) {
        if (view instanceof TextView) into.add((TextView) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), into);
    }
}

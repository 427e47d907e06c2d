/*
 * Drives the app in Robolectric against a StubBackend whose canned replies are written into a
 * temporary folder before it starts. It covers a shared file forwarded into a group chat, the
 * lawyer's order hall, a client's call with its rating and complaint, hotline calls and the call
 * records. The backend, its folder and its replies are static and shared by every test in the
 * class, so a test that swaps a reply with answer after startup must put it back if later tests
 * depend on it. Each test logs in through Phone, taps through screens by their visible text, and
 * checks what is shown and what the backend recorded.
 */
package com.garrerix.orders;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belratro.common.widget.StateSwitchButton;
import com.garrerix.AppRun;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.backend.StubBackend;
import com.garrerix.im.helper.TIMPushHelper;
import com.garrerix.ui.activity.SendFileGroupActivity;
import com.garrerix.ui.activity.LawyerFaceInfoActivity;
import com.tencent.liteav.model.CallModel;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.liteav.ui.vm.LawyerFaceCallActivity;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static com.garrerix.orders.Phone.answer;
import static com.garrerix.orders.Phone.next;
import static com.garrerix.orders.Phone.open;
import static com.garrerix.orders.Phone.sent;
import static com.garrerix.orders.Phone.tap;
import static com.garrerix.orders.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/**
 * A file shared from another app sent into a chat; face-to-face calls: the lawyer's order hall (online
 * switch, grabbing), a client's call and its rating, a hotline call matched at once or with no lawyer service, the call
 * records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ChatsAndCallsTest {
    /**
     * One folder for the whole class, because it is a class rule rather than a per-test rule; it
     * holds the canned replies and outlives each test.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubBackend backend;
    /**
     * Kept after startup so lawyerInfo and the tests can register new replies while the backend
     * runs; the tests expect a reply written here later to be the one served next.
     */
    private static Path data;
    /**
     * A match reply naming lawyer L9 and call log c-88, kept as a constant so the no-service
     * hotline test can restore it after swapping in its own reply.
     */
    private static final String LAWYER_MATCHED = "{\"status\":1,\"msg\":\"ok\",\"data\":{\"code\":200,\"call_user_id\":\"L9\",\"lawyer_id\":\"9\",\"lawyer_name\":\"Lawyer Li\",\"lawyer_firm_name\":\"Li Law Firm\",\"call_log_id\":\"c-88\"}}";

    @BeforeClass
    public static void startBackend() throws Exception {
        data = folder.getRoot().toPath();
        // The login reply's im_id u7 is the user the call invitation targets later, and its appid
        // a1 is what the call records request is checked for.
        answer(data, "/index.php/api/login", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":\"7\",\"phone\":\"13800000000\",\"name\":\"Lawyer Li\",\"im_id\":\"u7\",\"appid\":\"a1\",\"user_class\":3,\"need_verification\":0}}");
        answer(data, "/im/index/login", "{\"status\":1,\"msg\":\"ok\",\"data\":\"sig-of-7\"}");
        // The two find entries become tappable main-screen items that the tests find by name,
        // "Face to face" and "热线律师"; each carries in android_url the route the app opens.
        answer(data, "/index.php/api/getIndexData", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"banners\":[],\"server_banners\":[],\"services\":[],\"everyday\":[],\"anlis\":[],\"toutiaos\":[],\"find\":["
                + "{\"id\":34,\"name\":\"Face to face\",\"type\":1,\"is_index\":1,\"android_url\":\"/tuikit_live/LawyerFaceToFaceGrabbingActivity\"},"
                + "{\"id\":35,\"name\":\"热线律师\",\"type\":1,\"is_index\":1,\"android_url\":\"/tuikit_live/LawyerFaceCallActivity?callType=2\"}]}}");
        answer(data, "/index.php/api/lawyer/getFaceToFaceNum", LAWYER_MATCHED);
        // The call_log_id c-77 returned here is what the rating and the complaint are later
        // expected to send.
        answer(data, "/index.php/api/call/publishCallOrder", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"call_log_id\":\"c-77\"}}");
        // lawyer_id L9 here is checked for in the evaluation request as well.
        answer(data, "/index.php/api/lawyer/getCallLawyerInfo", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"lawyer_id\":\"L9\",\"lawyer_name\":\"Lawyer Li\",\"good_rate\":\"98\"}}");
        answer(data, "/index.php/api/lawyer/evaluate", "{\"status\":1,\"msg\":\"评价成功\",\"data\":null}");
        // A single pending order with call_log_id 55, which the grab request must carry and whose
        // user_name the hall must show.
        answer(data, "/api/call/callOrderHall", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"total\":1,\"current_page\":1,\"last_page\":1,\"data\":[{\"call_log_id\":\"55\",\"type\":1,\"type_name\":\"Audio call\",\"user_name\":\"Client Wang\",\"create_time\":\"2026-12-01 10:00\"}]}}");
        answer(data, "/api/lawyer/changeSettledStatus", "{\"status\":1,\"msg\":\"ok\",\"data\":{}}");
        // The message in this reply is what the grab toast is expected to show.
        answer(data, "/api/call/orderGrabbing", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"status\":1,\"message\":\"Order grabbed\",\"call_user_id\":\"\",\"room_id\":\"r1\"}}");
        answer(data, "/index.php/api/lawyer/callLogList", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"total\":1,\"data\":[{\"id\":\"r5\",\"name\":\"Client Zhao\",\"type\":1,\"person_type\":1,\"start_time\":\"2026-12-01 10:00\"}]}}");
        backend = AppRun.startBackend(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * Runs before each test, so every test begins signed in with the login reply above.
     */
    @Before
    public void logIn() {
        Phone.logIn();
    }

    /**
     * Rewrites the lawyerInfo reply with the given settled_status. The grabbing test uses 2 when
     * the grab must reach the backend, and 3 when the grab must be refused with a toast and no
     * request.
     */
    private static void lawyerInfo(int settledStatus) throws Exception {
        answer(data, "/api/call/lawyerInfo", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"name\":\"Lawyer Li\",\"area\":\"Beijing\",\"abstract\":\"Li Law Firm\",\"license_no\":\"L-123\",\"all_order_count\":9,\"this_day_count\":2,\"settled_status\":" + settledStatus + ",\"keywords\":\"labour,contract\",\"user_info\":\"\",\"refresh_time\":30}}");
    }

    @Test
    public void aFileSharedFromAnotherAppIsSentIntoTheChosenChat() throws Exception {
        // Sets up group G1 named Team A, the name the forward screen's list is tapped by.
        Phone.group("G1", "Team A", "team.png");
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("hello"), "", "G1", 0, false, null, null);
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "contract.pdf");
        // Writes a few bytes so the shared URI points at an existing, non-empty file.
        Files.writeString(pdf.toPath(), "%PDF-1.4");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf");

        // Opens the share target with a VIEW intent the way another app would, then takes the
        // screen it starts, whose list holds the group to pick.
        Activity forward = next(open(SendFileGroupActivity.class, view));
        tap(forward.getWindow().getDecorView(), "Team A");
        // The pick raises a dialog that must be confirmed before the file is sent.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        // The chat's newest message must be a file message with the shared file's name, coming
        // after the text sent earlier.
        assertEquals("contract.pdf", Phone.lastMessage().getFileElem().getFileName());
        assertTrue(Phone.toasted("转发成功"));
    }

    /**
     * NATIVE graphics mode lets Paint measure real glyphs and lets views draw at real sizes, which
     * the height check below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOnlineLawyerGrabsAnOrderAndAnOfflineOneIsTurnedAway() throws Exception {
        lawyerInfo(2);
        // Both permissions are granted up front so no permission prompt interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = Phone.main();
        // a new order's push reaches the lawyer on the main screen; its notification opens the hall
        TIMPushHelper.INSTANCE.handleExt("{\"jump_type\":\"face_to_face\",\"jump_param\":\"{\\\"call_log_id\\\":\\\"55\\\"}\"}");
        NotificationManager notices = main.getSystemService(NotificationManager.class);
        // getSavedIntent unwraps the notification's PendingIntent so the hall opens with exactly
        // the intent a tap would fire; the first posted notification is taken to be this push's.
        Intent tapped = shadowOf(shadowOf(notices).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Activity hall = open(LawyerFaceInfoActivity.class, tapped);
        View root = hall.getWindow().getDecorView();
        // the order list arrives from the backend on its own thread, sometimes after the screen's first 20 ticks
        for (int i = 0; i < 200 && !texts(root).contains("Client Wang"); i++) tick(1);
        List<String> shown = texts(root);
        // The count in "待接单（1）" follows the hall reply's single order.
        assertTrue(shown.toString(), shown.contains("Lawyer Li") && shown.contains("待接单（1）") && shown.contains("Client Wang"));

        View online = hall.findViewById(R.id.stateSwitch);
        Paint text = new Paint();
        text.setTextSize(48); // the switch's text size
        Rect glyphs = new Rect();
        // Measures the glyphs of "接单中" at that size; the switch must be at least that tall or its
        // text would not fit.
        text.getTextBounds("接单中", 0, 3, glyphs);
        assertTrue("the switch is as tall as its text", online.getHeight() >= glyphs.height());
        long now = SystemClock.uptimeMillis();
        // A press and release at (5,5) inside the switch, 80 ms apart, delivered straight to the
        // view rather than through tap.
        online.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        online.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 5, 5, 0));
        // Gives the status-change request time to go out and its reply time to come back.
        tick(20);
        // Exactly one change request, so one tap toggles once.
        assertEquals(1, sent(backend, "/api/lawyer/changeSettledStatus").size());
        assertTrue(Phone.toasted("切换成功"));

        tap(root, "抢单");
        assertTrue(sent(backend, "/api/call/orderGrabbing").get(0).contains("55"));
        assertTrue(Phone.toasted("Order grabbed"));

        // Switches the status reply; the test expects the hall to read it again before the second
        // grab.
        lawyerInfo(3);
        tap(root, "抢单");
        assertTrue(Phone.toasted("离线状态不可接单"));
        // Still one grab request: the refusal happens in the app without calling the backend.
        assertEquals(1, sent(backend, "/api/call/orderGrabbing").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOnlineSwitchKeepsItsCircleInsideWhenSetBeforeLayoutAndWhenItNarrows() {
        // A bare Activity hosting only the lawyer-info layout, so the switch is checked without
        // the hall's data flow.
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        hall.setContentView(R.layout.activity_lawyer_info);
        StateSwitchButton online = hall.findViewById(R.id.stateSwitch);
        online.setSelectedState(false); // an offline lawyer's info can come before the first layout
        tick(5);
        assertTrue(circleInside(online));
        online.setState1Text("休息中休息"); // wider than 接单中, so the switch narrows when it turns on
        tick(5);
        online.setSelectedState(true);
        tick(5);
        assertTrue(circleInside(online));
    }

    private static boolean circleInside(View view) {
        float[] circle = new float[2];
        // Draws the switch into a bitmap of its own size, through a Canvas that only records the
        // last circle drawn (its centre x and radius). createBitmap throws when the view has no
        // width or height yet, so the ticks before must have laid it out.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circle[0] = cx;
                circle[1] = radius;
            }
        });
        // The circle is inside when both horizontal edges fall within 0..width. For example, width
        // 120, cx 100 and radius 18 give 82 ≥ 0 and 118 ≤ 120, so it is inside; cx 110 would give
        // 128 and fail.
        return circle[0] - circle[1] >= 0 && circle[0] + circle[1] <= view.getWidth();
    }

    @Test
    public void aClientCallsALawyerFaceToFaceThenRatesTheCall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = Phone.main();
        tap(main.getWindow().getDecorView(), "Face to face");
        Activity faceToFace = next(main);
        tap(faceToFace.getWindow().getDecorView(), "语音通话");
        Activity calling = next(faceToFace);
        // Starting the voice call publishes the call order, and that request must carry a
        // match_type field.
        assertTrue(sent(backend, "/index.php/api/call/publishCallOrder").get(0).contains("match_type"));

        // the lawyer who grabbed the order calls back (the call stand-in hands the invitation over)
        CallModel invitation = new CallModel();
        // Builds an invitation for u7, the logged-in user's im_id, and hands it to the call
        // service as dialed by L9, the lawyer from getCallLawyerInfo.
        invitation.callId = "call-1";
        invitation.callType = 1;
        invitation.callHandle = 1;
        invitation.invitedList.add("u7");
        TRTCAVCallImpl.sharedInstance(calling).handleDialing(invitation, "L9");
        tick(20);
        // Hanging up must finish the calling screen and leave the end dialog showing.
        tap(calling.getWindow().getDecorView(), "挂断");
        assertTrue(calling.isFinishing());

        View ended = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(ended).contains("当前音频咨询已结束，欢迎您对律师进行评价"));
        // The rating screen opens from 去评价; its submit must send call log c-77 and lawyer L9 to
        // the evaluate endpoint.
        tap(ended, "去评价");
        Activity rating = next(faceToFace);
        tap(rating.getWindow().getDecorView(), "提交");
        String evaluation = sent(backend, "/index.php/api/lawyer/evaluate").get(0);
        assertTrue(evaluation, evaluation.contains("c-77") && evaluation.contains("L9"));
        assertTrue(Phone.toasted("评价成功") && rating.isFinishing());

        // The same end dialog is tapped again after the rating, this time for the complaint
        // screen.
        tap(ended, "去投诉");
        Activity complaint = next(faceToFace);
        tap(complaint.getWindow().getDecorView(), "提交");
        assertTrue(Phone.toasted("请输入投诉内容"));
        // An empty complaint is refused with a toast and sends nothing, so evaluate still holds
        // only the rating's request.
        assertEquals(1, sent(backend, "/index.php/api/lawyer/evaluate").size());
        ((EditText) complaint.findViewById(R.id.et_content)).setText("The lawyer left the call early");
        // The next evaluate reply fails with status 0, so the complaint screen must toast its msg
        // and stay open.
        answer(data, "/index.php/api/lawyer/evaluate", "{\"status\":0,\"msg\":\"请勿重复投诉\",\"data\":null}");
        Thread.sleep(550); // the button drops a second tap within half a second
        tap(complaint.getWindow().getDecorView(), "提交");
        // Rating and complaint share the evaluate endpoint, so the complaint is the second request
        // recorded.
        String complained = sent(backend, "/index.php/api/lawyer/evaluate").get(1);
        assertTrue(complained, complained.contains("The lawyer left the call early") && complained.contains("c-77"));
        assertTrue(Phone.toasted("请勿重复投诉") && !complaint.isFinishing());
        // Swaps in a success reply for the final submit, which must close the screen.
        answer(data, "/index.php/api/lawyer/evaluate", "{\"status\":1,\"msg\":\"投诉成功\",\"data\":null}");
        Thread.sleep(550);
        tap(complaint.getWindow().getDecorView(), "提交");
        assertTrue(Phone.toasted("投诉成功") && complaint.isFinishing());
    }

    @Test
    public void aHotlineCallToALawyerMatchedAtOnceRingsUntilAnswered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = Phone.main();
        tap(main.getWindow().getDecorView(), "热线律师");
        LawyerFaceCallActivity calling = (LawyerFaceCallActivity) next(main);
        // Lets the match reply arrive. Until the lawyer enters, the screen must offer only hang-up
        // and no camera control.
        tick(30);
        View screen = calling.getWindow().getDecorView();
        assertTrue(!calling.isFinishing() && texts(screen).contains("挂断") && !texts(screen).contains("摄像头开"));

        // the lawyer answers: the call service tells the screen that the lawyer entered the call
        calling.getMTRTCAVCallListener().onUserEnter("L9");
        tick(10);
        List<String> shown = texts(screen);
        // After onUserEnter, the call controls appear, and so does the lawyer_name from the match
        // reply.
        assertTrue(shown.toString(), shown.contains("麦克风开") && shown.contains("扬声器") && shown.contains("摄像头开") && shown.contains("Lawyer Li"));
        tap(screen, "挂断");
        assertTrue(calling.isFinishing());
    }

    @Test
    public void aHotlineCallWithNoLawyerServiceOffersCustomerService() throws Exception {
        // Replaces the match reply with code 102 for this test only; the finally below puts
        // LAWYER_MATCHED back because the backend and its replies outlive this test.
        answer(data, "/index.php/api/lawyer/getFaceToFaceNum", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"code\":102}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = Phone.main();
        tap(main.getWindow().getDecorView(), "热线律师");
        try {
            View screen = next(main).getWindow().getDecorView();
            tick(30);
            assertTrue(texts(screen).toString(), texts(screen).contains("联系客服") && texts(screen).contains("挂断"));
            // Tapping 联系客服 must show the busy message on the same screen.
            tap(screen, "联系客服");
            assertTrue(texts(screen).toString(), texts(screen).contains("当前客服全忙，请稍后再试"));
        } finally {
            answer(data, "/index.php/api/lawyer/getFaceToFaceNum", LAWYER_MATCHED);
        }
    }

    @Test
    public void theCallRecordsListTheCalls() throws Exception {
        MainActivity main = Phone.main();
        tap(main.getWindow().getDecorView(), "Face to face");
        Activity faceToFace = next(main);
        tap(faceToFace.getWindow().getDecorView(), "通话记录");
        Activity records = next(faceToFace);
        tick(30);

        assertTrue(texts(records.getWindow().getDecorView()).contains("Client Zhao"));
        // The call log request must carry a1, the appid from the login reply.
        assertTrue(sent(backend, "/index.php/api/lawyer/callLogList").get(0).contains("a1"));
    }
}

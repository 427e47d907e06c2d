package com.garrerix.orders;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garrerix.AppRun;
import com.garrerix.R;
import com.garrerix.backend.StubBackend;
import com.garrerix.ui.activity.LawyerFaceInfoActivity;
import com.tencent.liteav.ui.vm.LawyerFaceRecordActivity;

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

import java.nio.file.Path;
import java.util.List;

import static com.garrerix.orders.Phone.answer;
import static com.garrerix.orders.Phone.open;
import static com.garrerix.orders.Phone.sent;
import static com.garrerix.orders.Phone.tap;
import static com.garrerix.orders.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lawyer's order hall: going online, grabbing a face-to-face call order, the call records (D14). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class LawyerHallTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubBackend backend;
    private static Path data;

    @BeforeClass
    public static void startBackend() throws Exception {
        data = folder.getRoot().toPath();
        answer(data, "/index.php/api/login", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":\"7\",\"phone\":\"13800000000\",\"name\":\"Lawyer Li\",\"im_id\":\"u7\",\"appid\":\"a1\",\"user_class\":3,\"need_verification\":0}}");
        answer(data, "/im/index/login", "{\"status\":1,\"msg\":\"ok\",\"data\":\"sig-of-7\"}");
        answer(data, "/api/call/callOrderHall", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"total\":1,\"current_page\":1,\"last_page\":1,\"data\":[{\"call_log_id\":\"55\",\"type\":1,\"type_name\":\"Audio call\",\"user_name\":\"Client Wang\",\"create_time\":\"2026-12-01 10:00\"}]}}");
        answer(data, "/api/lawyer/changeSettledStatus", "{\"status\":1,\"msg\":\"ok\",\"data\":{}}");
        answer(data, "/api/call/orderGrabbing", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"status\":1,\"message\":\"Order grabbed\",\"call_user_id\":\"\",\"room_id\":\"r1\"}}");
        answer(data, "/index.php/api/lawyer/callLogList", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"total\":1,\"data\":[{\"id\":\"r5\",\"name\":\"Client Zhao\",\"type\":1,\"person_type\":1,\"start_time\":\"2026-12-01 10:00\"}]}}");
        backend = AppRun.startBackend(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void logIn() {
        Phone.logIn();
    }

    private static void lawyerInfo(int settledStatus) throws Exception {
        answer(data, "/api/call/lawyerInfo", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"name\":\"Lawyer Li\",\"area\":\"Beijing\",\"abstract\":\"Li Law Firm\",\"license_no\":\"L-123\",\"all_order_count\":9,\"this_day_count\":2,\"settled_status\":" + settledStatus + ",\"keywords\":\"labour,contract\",\"user_info\":\"\",\"refresh_time\":30}}");
    }

    @Test
    public void anOnlineLawyerGrabsAnOrderAndAnOfflineOneIsTurnedAway() throws Exception {
        lawyerInfo(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // as the full-screen notification of a new order opens the hall
        Activity hall = open(LawyerFaceInfoActivity.class, new Intent().putExtra("callLogId", "55"));
        View root = hall.getWindow().getDecorView();
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("Lawyer Li") && shown.contains("待接单（1）") && shown.contains("Client Wang"));

        View online = hall.findViewById(R.id.stateSwitch);
        long now = SystemClock.uptimeMillis();
        online.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        online.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 5, 5, 0));
        Phone.tick(20);
        assertEquals(1, sent(backend, "/api/lawyer/changeSettledStatus").size());
        assertTrue(Phone.toasted("切换成功"));

        tap(root, "抢单");
        assertTrue(sent(backend, "/api/call/orderGrabbing").get(0).contains("55"));
        assertTrue(Phone.toasted("Order grabbed"));

        lawyerInfo(3);
        tap(root, "抢单");
        assertTrue(Phone.toasted("离线状态不可接单"));
        assertEquals(1, sent(backend, "/api/call/orderGrabbing").size());
    }

    @Test
    public void theCallRecordsListTheLawyersCalls() throws Exception {
        Activity records = open(LawyerFaceRecordActivity.class, new Intent());
        Phone.tick(30);

        assertTrue(texts(records.getWindow().getDecorView()).contains("Client Zhao"));
        assertTrue(sent(backend, "/index.php/api/lawyer/callLogList").get(0).contains("a1"));
    }
}

/*
 * Drives the app under Robolectric as a user would. Each test logs in to the main screen and
 * follows taps into one of three areas: daily sign-in and the points exchange, the business circle
 * and its comments, or the photo viewer. Each checks what the screens show, which toasts appear
 * and which form requests reach the stub backend. The backend is started once per class and serves
 * a copy of the content data from a temporary folder. Tests that rewrite a JSON answer there put
 * it back in a finally block, so later tests read the original.
 */
package com.garrerix.content;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.MainActivity;
import com.garrerix.backend.StubBackend;
import com.garrerix.ui.activity.BusinessCircleDetailsActivity;
import com.garrerix.ui.activity.MorePhotoActivity;
import com.garrerix.ui.activity.UserSignActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.garrerix.content.ContentRun.login;
import static com.garrerix.content.ContentRun.open;
import static com.garrerix.content.ContentRun.sent;
import static com.garrerix.content.ContentRun.shown;
import static com.garrerix.content.ContentRun.tap;
import static com.garrerix.content.ContentRun.tapIn;
import static com.garrerix.content.ContentRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.garrerix.AppRun.tick;

/** Content jobs from the main screen: daily sign-in and points, the business circle, the media viewer. */
@RunWith(RobolectricTestRunner.class)
public class ContentCircleJobsTest {
    /**
     * Lives for the whole class and is the root the backend serves from; tests rewrite answers
     * under it at paths such as index.php/api/.../name.json.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set once in startBackend and queried by every sent check in every test of the class.
     */
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = ContentRun.startBackend(folder.getRoot().toPath());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @After
    public void endOfRun() {
        // Runs after every test, so a tap time or popup application left by one test cannot
        // swallow or misroute the next test's taps.
        ContentRun.endOfRun();
    }

    @Test
    public void signInThenExchangePointsOnlyOnceTheTermsAreTickedAndReadTheRecord() {
        MainActivity main = login();
        tap("iv_sign");
        UserSignActivity sign = open(main);
        tap("tv_today_sign");
        // A null value means any request on this path counts; sent polls up to 20 ticks, so a
        // request made a little after the tap is still seen.
        assertTrue(sent(backend, "/index.php/api/sign", null));
        assertTrue(texts(sign).contains("已签到"));
        ((RecyclerView) shown("rv_list")).scrollToPosition(1);
        // Scrolling to position 1 and letting time pass lays out the row holding "去兑换", so tapIn
        // can find it among the shown views.
        tick(5);
        tapIn("去兑换", "rtv_commit");
        Activity points = open(sign);
        tapIn("Trial card", "rtv_convert");
        tap("tv_send");
        assertEquals("请先阅读《法保通体验卡使用协议》", ContentRun.toast());
        // With the terms box unticked, the send tap only produces the toast, and no exchange
        // request goes out even after the full polling wait.
        assertFalse(sent(backend, "/index.php/api/integral/integralExchange", null));
        ((CheckBox) shown("cb_check")).setChecked(true);
        tap("tv_send");
        // The value must match a whole multipart field, so "2" matches only a field whose value is
        // exactly 2, not one containing it.
        assertTrue(sent(backend, "/index.php/api/integral/integralExchange", "2"));
        assertTrue(texts(points).contains("Trial card"));
        ContentRun.tapText("积分记录");
        // The record screen is opened from the points screen, because that screen started it when
        // the title-bar text was tapped.
        assertTrue(texts(open(points)).containsAll(java.util.List.of("Daily sign-in", "+20")));
    }

    @Test
    public void businessCircleShowsMyPostsAndAPostWithItsCommentsTakesANewOne() {
        MainActivity main = login();
        tap("tv_business_more");
        Activity circle = open(main);
        tap("ll_layout");
        // Tapping ll_layout on the circle screen opens the user's own posts, which list "Photos
        // from the fair".
        assertTrue(texts(open(circle)).contains("Photos from the fair"));
        tapIn("Opened a new office", "ll_msg");
        BusinessCircleDetailsActivity details = open(circle);
        // The message argument prints every shown text, so a failure shows what the details screen
        // held instead.
        assertTrue(texts(details).toString(), texts(details).containsAll(java.util.List.of("Opened a new office", "Congratulations")));
        ((EditText) shown("et_content")).setText("Well done");
        tap("tv_send");
        assertTrue(sent(backend, "/index.php/api/EnterpriseCircleComment/add", "Well done"));
    }

    @Test
    public void myPostsLoadTheirNextPageWhenPulledUpAtTheEnd() throws Exception {
        java.nio.file.Path mine = folder.getRoot().toPath().resolve("index.php/api/EnterpriseCircleDynamic/personalEnterpriseCircle.json");
        String posts = java.nio.file.Files.readString(mine);
        // Raising total from 1 to 2 makes the list treat the one post it got as a partial first
        // page, so loading more asks for page "2".
        java.nio.file.Files.writeString(mine, posts.replace("\"total\":1", "\"total\":2"));
        try {
            MainActivity main = login();
            tap("tv_business_more");
            Activity circle = open(main);
            tap("ll_layout");
            open(circle);
            ((com.scwang.smart.refresh.layout.api.RefreshLayout) shown("refreshLayout")).autoLoadMore();
            assertTrue(sent(backend, "/index.php/api/EnterpriseCircleDynamic/personalEnterpriseCircle", "2"));
        } finally {
            java.nio.file.Files.writeString(mine, posts);
        }
    }

    @Test
    public void aPostWhoseCommentListComesBackWithoutAPageStillOpens() throws Exception {
        java.nio.file.Path list = folder.getRoot().toPath().resolve("index.php/api/EnterpriseCircleComment/list.json");
        byte[] comments = java.nio.file.Files.readAllBytes(list);
        // The comment list answer has a status of 1 but null data, with no page object, and the
        // details screen must still open and show the post.
        java.nio.file.Files.writeString(list, "{\"status\":1,\"msg\":\"ok\",\"data\":null}");
        try {
            MainActivity main = login();
            tap("tv_business_more");
            Activity circle = open(main);
            tapIn("Opened a new office", "ll_msg");
            BusinessCircleDetailsActivity details = open(circle);
            tick(10);
            assertTrue(texts(details).toString(), texts(details).contains("Opened a new office"));
            // No comment text may show, because the null data carried no comments.
            assertFalse(texts(details).contains("Congratulations"));
        } finally {
            java.nio.file.Files.write(list, comments);
        }
    }

    @Test
    public void mediaViewerPagesThroughAPostsPhotosAndOffersToSaveOne() {
        MainActivity main = login();
        tap("tv_business_more");
        Activity circle = open(main);
        GridView photos = (GridView) ContentRun.inRow("Photos from the fair", "nsgv_imgs");
        // The second photo (index 1) of the post's grid is tapped, so the viewer opens on photo 2
        // of 3.
        photos.getChildAt(1).findViewById(com.garrerix.R.id.riv_img).performClick();
        MorePhotoActivity viewer = open(circle);
        assertTrue(texts(viewer).contains("2/3"));
        View pager = shown("uvp_banner");
        touch(pager, MotionEvent.ACTION_DOWN, 300, 0);
        for (int x = 260; x > 0; x -= 40) touch(pager, MotionEvent.ACTION_MOVE, x, 0);
        // A left swipe from x 300 down to 10: seven moves at 260, 220, ..., 20, each about 10 ms
        // after the last, which pages the viewer from 2/3 to 3/3.
        touch(pager, MotionEvent.ACTION_UP, 10, 0);
        tick(20);
        assertTrue(texts(viewer).contains("3/3"));
        touch(pager, MotionEvent.ACTION_DOWN, 160, 0);
        // Down and up at the same x after 800 ms, that is 8 ticks, form a long press, which opens
        // the save sheet with "保存图片".
        touch(pager, MotionEvent.ACTION_UP, 160, 800);
        assertTrue(texts(viewer).toString(), texts(viewer).contains("保存图片"));
        tap("tv_save");
        tick(20);
        assertEquals("保存成功", ContentRun.toast());
    }

    /**
     * The time of the latest ACTION_DOWN; every later event passes it as its down time, so the
     * moves and the lift belong to one gesture.
     */
    private static long down;

    /** A finger at x (middle height), put down, moved or lifted after {@code millis}. */
    private static void touch(View v, int action, float x, int millis) {
        // A delay of millis becomes millis/100 ticks (800 gives tick(8)); with no delay the main
        // looper idles 10 ms, so each event still gets a later time than the one before.
        if (millis > 0) tick(millis / 100);
        else ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) down = now;
        // y is half the view's height and metaState is 0, so only x and the action change from one
        // event to the next.
        v.dispatchTouchEvent(MotionEvent.obtain(down, now, action, x, v.getHeight() / 2f, 0));
    }
}

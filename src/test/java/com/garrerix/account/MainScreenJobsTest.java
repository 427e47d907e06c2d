/*
 * Drives a logged-in user's main screen with Robolectric. The tests cover its tabs, its ad and
 * notification popups and its IM re-login, and the account, device, profile, privacy and contract
 * pages behind the fifth tab. The backend starts once for the class on a temporary folder of JSON
 * answers, and each test writes the answers it needs before it acts. An answer stays in the folder
 * for later tests unless a test deletes or overwrites it. The before-each step puts the app back
 * in its launcher state and rewrites the default user-info answer. AsAUser supplies the taps, the
 * following of started screens and the toast reading, all through its static backend and data
 * folder.
 */
package com.garrerix.account;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.title.TitleBarView;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.LoadingLayout;
import com.blankj.utilcode.util.SPUtils;
import com.garrerix.AppRun;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.widget.NoTouchViewPager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.garrerix.ui.activity.LoginActivity;
import com.garrerix.ui.activity.MyDeviceActivity;
import com.garrerix.ui.activity.PrivacyActivity;
import com.garrerix.ui.activity.SystemSettingActivity;
import com.garrerix.ui.activity.UserMessageActivity;
import com.garrerix.ui.activity.UserSecureActivity;
import com.garrerix.ui.activity.user.LogoutActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.garrerix.account.AsAUser.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/** Jobs a logged-in user runs from the main screen: its tabs and prompts and the settings behind the "个人中心" tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * A class rule, so the folder exists before the class setup starts the backend on it and lasts
     * until the backend is closed.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * mainAfterLogin parses this into the stored AuthInfo; its id "7" is also the IM login user
     * and the account whose stored IM credentials become "sig-of-7".
     */
    private static final String USER = "{\"id\":\"7\",\"appid\":\"app-7\",\"phone\":\"13700000000\",\"name\":\"Zhao\",\"password_status\":1,\"user_class\":1,\"role\":1}";

    @BeforeClass
    public static void startBackend() throws Exception {
        // Sets AsAUser's static data folder and backend, which answer and sent use in every test
        // of the class.
        AsAUser.start(folder.getRoot().toPath());
    }

    @AfterClass
    public static void stopBackend() {
        AsAUser.backend.close();
    }

    @Before
    public void behindTheLauncher() throws Exception {
        // Each test starts with privacy accepted and the application initialized again, as the
        // launcher leaves it.
        AsAUser.behindTheLauncher();
        // Rewritten before every test, so a test that overwrites this file with a failure leaves
        // no trace for the next one; the email and wx_name are the values the profile and secure
        // pages show.
        answer("index.php/api/user/getUserInfo", "{\"id\":\"7\",\"name\":\"Zhao\",\"phone\":\"13700000000\",\"email\":\"zhao@example.com\",\"openid\":\"wx-7\",\"wx_name\":\"ZhaoWx\"}");
    }

    @Test
    public void loggedInTabsOpenTheirPages() throws Exception {
        Activity main = mainAfterLogin(USER);
        tick(10);
        NoTouchViewPager pages = main.findViewById(R.id.ntvp_main_pager);
        // One pager page per bottom tab, five in all, the count tapTab's index assumes.
        assertEquals(5, pages.getAdapter().getCount());
        // Index 2 is left out of the loop: the flLaw view below is what brings the pager to page
        // 2. Each listed tap must land on that same index.
        for (int tab : new int[]{1, 3, 4, 0}) {
            tapTab(main, tab);
            assertEquals(tab, pages.getCurrentItem());
        }
        tap(main.findViewById(R.id.flLaw));
        assertEquals(2, pages.getCurrentItem());
        // The tab and flLaw taps switch pages in place and start no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theMineTabStaysWhenTheUserInfoComesBackEmpty() throws Exception {
        // An answer with null data makes the user-info load come back empty; the settings row must
        // still open SystemSettingActivity.
        answer("index.php/api/user/getUserInfo", "null");
        Activity main = mainAfterLogin(USER);
        tick(10);
        tapTab(main, 4);
        tap(((RecyclerView) main.findViewById(R.id.rv_setting)).getChildAt(0));
        assertEquals(SystemSettingActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void aTabTappedLoggedOutOpensOneLoginScreen() throws Exception {
        // Logged out, and the main screen is built directly, without the stored AuthInfo and IM
        // credentials that mainAfterLogin writes.
        SerializableSpTools.setIsLogin(false);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tick(10);
        tapTab(main, 4);
        // next waits up to a hundred ticks for the login screen. Both queues must then be empty,
        // so the tap started exactly one screen.
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals(null, shadowOf(main.getApplication()).getNextStartedActivity());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homeAdOpensItsPage() throws Exception {
        // A version answer with isshow 1 and an ad of type 2 are what bring up the popup holding
        // iv_notice.
        answer("index.php/api/VersionUpdate", "{\"version\":\"0.0.1\",\"url\":\"\",\"isenforce\":0,\"isshow\":1,\"description\":\"\"}");
        answer("index.php/api/IndexAd", "{\"id\":5,\"type\":2,\"url\":\"https://example.com/offer\",\"title\":\"Spring offer\",\"picture\":\"\"}");
        answer("index.php/api/index/IndexAdClick", "null");
        // Deleting in finally also covers a failing assertion, since the backend keeps serving
        // whatever files are in the folder.
        try {
            Activity main = mainAfterLogin(USER);
            // A longer wait than the usual ten ticks, as the popup follows both the version and
            // the ad requests.
            tick(20);
            tap(inPopup(R.id.iv_notice));
            Intent page = next(main);
            assertEquals("Spring offer", page.getStringExtra("title"));
            assertEquals("https://example.com/offer", page.getStringExtra("url"));
            // The click report carries the ad's id 5 in its body.
            assertTrue(sent("/index.php/api/index/IndexAdClick", "5"));
        } finally {
            // the other tests' main screens show no ad
            Files.delete(data.resolve("index.php/api/VersionUpdate.json"));
            Files.delete(data.resolve("index.php/api/IndexAd.json"));
        }
    }

    @Test
    public void notificationPromptOpensTheSystemSettings() throws Exception {
        // a fresh install: no prompt shown yet (the preferences object outlives a test in this JVM)
        SPUtils.getInstance("").clear();
        Activity main = mainAfterLogin(USER);
        // The prompt comes later than the first loads, hence forty ticks before it is looked for.
        tick(40);
        assertEquals("通知设置", ((TextView) inPopup(R.id.tv_title)).getText().toString());
        // Confirming the prompt must start the system's notification settings for this package.
        tap(inPopup(R.id.rtv_define));
        Intent settings = next(main);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void mainScreenLogsIntoTheImAgain() throws Exception {
        // a new process: the IM has no session, the stored login has its IM credentials
        V2TIMManager.getInstance().logout(null);
        mainAfterLogin(USER);
        tick(20);
        // The screen logs in again from the stored credentials; the logged-in user equals the
        // AuthInfo id.
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
        assertEquals("7", V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void cancelTheAccount() throws Exception {
        // Both cancellation tests share one path; they differ only in whether the IM session ends
        // before the confirmation.
        cancelTheAccount(false);
    }

    @Test
    public void theAccountIsCancelledWhenTheChatSessionHasAlreadyEnded() throws Exception {
        cancelTheAccount(true);
    }

    /**
     * The path runs settings, then secure, then logout. A code is sent and one commit is refused
     * before the contract is agreed. The popup's confirmation must end at the login action with
     * the login flag cleared.
     */
    private void cancelTheAccount(boolean chatSessionEnded) throws Exception {
        // Both answers succeed with null data; the flow checks only what was sent.
        answer("index.php/common/sendSms", "null");
        answer("index.php/api/system_settings/userCancellation", "null");
        Activity secure = follow(tapped(settings(USER), R.id.ll_secure));
        assertEquals(UserSecureActivity.class, secure.getClass());
        Activity logout = follow(tapped(secure, R.id.ll_logout));
        assertEquals(LogoutActivity.class, logout.getClass());
        ((EditText) logout.findViewById(R.id.et_phone)).setText("13700000000");
        tap(logout.findViewById(R.id.rtv_send));
        // The code request carries the phone typed into et_phone.
        assertTrue(sent("/index.php/common/sendSms", "13700000000"));
        ((EditText) logout.findViewById(R.id.et_code)).setText("654321");
        tap(logout.findViewById(R.id.rtv_commit));
        // Committing before iv_contract is ticked is refused with a toast and sends nothing yet.
        assertEquals("请选择同意条件", toast());
        tap(logout.findViewById(R.id.iv_contract));
        tap(logout.findViewById(R.id.rtv_commit));
        // Ends the IM session between the commit and the confirmation, so the cancellation runs
        // without a session.
        if (chatSessionEnded) V2TIMManager.getInstance().logout(null);
        tap(inPopup(R.id.tv_send));
        Intent login = next(logout);
        // The login screen comes as an implicit intent with this action, not as a named component.
        assertEquals("com.garrerix.action.LOGIN", login.getAction());
        // The cancellation request carries the typed code.
        assertTrue(sent("/index.php/api/system_settings/userCancellation", "654321"));
        assertFalse(SerializableSpTools.isLogin());
    }

    @Test
    public void accountSecurityRowsWaitForTheUserInfoThatFailedToLoad() throws Exception {
        Activity settings = settings(USER);
        // Written only after the main and settings screens have loaded, so the failure reaches
        // just the secure page's own load.
        Files.writeString(data.resolve("index.php/api/user/getUserInfo.json"), "{\"status\":0,\"msg\":\"服务器繁忙\",\"data\":null}");
        Activity secure = follow(tapped(settings, R.id.ll_secure));
        assertEquals(UserSecureActivity.class, secure.getClass());
        tap(secure.findViewById(R.id.ll_phone));
        tap(secure.findViewById(R.id.ll_meail));
        tap(secure.findViewById(R.id.ll_login_pad));
        // Each row tapped while the user info is missing must start nothing, on the activity's
        // queue or the application's.
        assertEquals(null, shadowOf(secure).getNextStartedActivity());
        assertEquals(null, shadowOf(secure.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theVerifyWaySheetClosedByBackUndimsTheScreen() throws Exception {
        Activity secure = follow(tapped(settings(USER), R.id.ll_secure));
        Activity verify = follow(tapped(secure, R.id.ll_meail));
        // The sheet opening dims the window to alpha 0.8.
        tap(verify.findViewById(R.id.tvOtherWay));
        assertEquals(0.8f, verify.getWindow().getAttributes().alpha, 0f);
        // The popup's root view, found through its cancel button, takes the key events.
        View sheet = inPopup(R.id.tv_cancel).getRootView();
        // A down then an up, as a hardware back key sends them.
        sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        tick(3);
        assertFalse(sheet.isShown());
        // Closing by back must restore full alpha, not only hide the sheet.
        assertEquals(1f, verify.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void unbindAndBindWeChat() throws Exception {
        answer("index.php/api/user/singleInfoEdit", "null");
        Activity secure = follow(tapped(settings(USER), R.id.ll_secure));
        TextView wx = secure.findViewById(R.id.tv_wx);
        // The bound name comes from the wx_name in the before-each user-info answer.
        assertEquals("ZhaoWx", wx.getText().toString());
        tap(secure.findViewById(R.id.ll_wx));
        // tapWord finds the clickable text in the topmost window that shows it, here the
        // confirmation dialog.
        tapWord("解除绑定");
        tick(5);
        // The unbind request carries the openid field.
        assertTrue(sent("/index.php/api/user/singleInfoEdit", "openid"));
        // After unbinding, the text is empty and the row falls back to its 未绑定 hint.
        assertEquals("", wx.getText().toString());
        assertEquals("未绑定", wx.getHint().toString());
        // binding again asks WeChat, which this device doesn't have
        tap(secure.findViewById(R.id.ll_wx));
        tick(5);
        // The second tap tries to bind again and ends in this toast.
        assertEquals("授权失败", toast());
    }

    @Test
    public void devicesLoggedIn() throws Exception {
        answer("index.php/api/user/getDevice", "[{\"type\":1,\"devicebrand\":\"Pixel 8\",\"login_time\":\"2026-01-02 10:00\",\"login_address\":\"北京\"}]");
        Activity devices = follow(tapped(settings(USER), R.id.ll_device));
        assertEquals(MyDeviceActivity.class, devices.getClass());
        RecyclerView list = devices.findViewById(R.id.recycler);
        // One entry in the answer, one row on the list.
        assertEquals(1, list.getChildCount());
        assertEquals("Pixel 8", ((TextView) list.getChildAt(0).findViewById(R.id.tvDeviceName)).getText().toString());
        assertEquals("北京", ((TextView) list.getChildAt(0).findViewById(R.id.tvDeviceAddress)).getText().toString());
    }

    @Test
    public void aUserWithNoDeviceListSeesTheEmptyDevicesPage() throws Exception {
        answer("index.php/api/user/getDevice", "null");
        Activity devices = follow(tapped(settings(USER), R.id.ll_device));
        assertEquals(MyDeviceActivity.class, devices.getClass());
        // A null device list must still open the page; the assertion reads the LoadingLayout's
        // status.
        assertEquals(1, ((LoadingLayout) devices.findViewById(R.id.loadingLayout)).getStatus());
    }

    @Test
    public void renameInMyProfile() throws Exception {
        answer("index.php/api/user/singleInfoEdit", "null");
        Activity main = mainAfterLogin(USER);
        tick(10);
        tapTab(main, 4);
        Activity profile = follow(tapped(main, R.id.rl_user));
        assertEquals(UserMessageActivity.class, profile.getClass());
        // The phone 13700000000 shows its first three and last two digits with six stars between:
        // 137******00.
        assertEquals("137******00", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("zha****@example.com", ((TextView) profile.findViewById(R.id.et_mail)).getText().toString());
        Activity rename = follow(tapped(profile, R.id.rl_name));
        EditText name = rename.findViewById(R.id.etEmail);
        assertEquals("Zhao", name.getText().toString());
        TextView save = ((TitleBarView) rename.findViewById(R.id.titleBar)).k;
        name.setText("");
        tap(save);
        // An empty name is refused with a toast before any request.
        assertEquals("请输入昵称", toast());
        name.setText("Zhao Lei");
        tap(save);
        // The new name is sent, and the rename screen finishes once the save succeeds.
        assertTrue(sent("/index.php/api/user/singleInfoEdit", "Zhao Lei"));
        assertTrue(rename.isFinishing());
    }

    @Test
    public void privacySettingsShowThePermissionsAndThePolicy() throws Exception {
        Activity privacy = follow(tapped(settings(USER), R.id.ll_privacy));
        assertEquals(PrivacyActivity.class, privacy.getClass());
        Activity permissions = follow(tapped(privacy, R.id.ll_permission));
        RecyclerView rows = permissions.findViewById(R.id.rv_list);
        // The permissions list has five rows; row index 1 is the camera one.
        assertEquals(5, rows.getChildCount());
        View camera = rows.getChildAt(1);
        assertEquals("相机权限", ((TextView) camera.findViewById(R.id.tv_title)).getText().toString());
        // The camera row reads 拒绝访问, and tapping it opens the app's details settings.
        assertEquals("拒绝访问", ((TextView) camera.findViewById(R.id.tv_permission)).getText().toString());
        tap(camera);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(permissions).getAction());
        // The privacy screen is still at hand, so its policy row is tapped there; the policy opens
        // with a title and a URL carrying "2&code=".
        Intent policy = next(tapped(privacy, R.id.ll_privacy));
        assertEquals("隐私政策", policy.getStringExtra("title"));
        assertTrue(policy.getStringExtra("url").contains("2&code="));
    }

    @Test
    public void downloadedContractsScrollOnToTheSecondPage() throws Exception {
        // Page one holds ten of the twelve contracts.
        answer("index.php/api/learning_method/getMineList", contracts(1, 10));
        Activity main = mainAfterLogin(USER);
        tick(10);
        tapTab(main, 4);
        View tile = search(main.getWindow().getDecorView(), v -> v.isShown() && v instanceof TextView && "合同下载".contentEquals(((TextView) v).getText()));
        // The tap goes to the text's parent, the tile that holds it.
        tap((View) tile.getParent());
        Activity downloads = follow(main);
        // Written after page one has loaded, so the next load gets rows 11 and 12.
        answer("index.php/api/learning_method/getMineList", contracts(2, 2));
        View list = downloads.findViewById(R.id.recycler);
        // Eight drags carry the list past its ten rows, far enough to ask for page two.
        for (int i = 0; i < 8; i++) dragUp(list);
        // the value of the request's page part
        assertTrue(sent("/index.php/api/learning_method/getMineList", "\r\n\r\n2\r\n"));
        List<String> shown = new ArrayList<>();
        AppRun.texts(list, shown);
        // "Lease 12" is page two's second row: n = (2 - 1) * 10 + 2 = 12.
        assertTrue(shown.toString(), shown.contains("Lease 12"));
    }

    /** The backend's page of contracts bought: 12 in all, 10 a page. */
    private static String contracts(int page, int rows) {
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= rows; i++) {
            // Numbers run on across pages: page 2 with 2 rows gives ids 11 and 12.
            int n = (page - 1) * 10 + i;
            // A comma goes before every entry but the first, keeping the JSON array valid.
            data.append(i > 1 ? "," : "").append("{\"id\":").append(n).append(",\"type_name\":\"Lease\",\"keywords\":\"Lease ")
                    .append(n).append("\",\"industry_name\":\"Housing\",\"buy_time\":\"2026-01-02\",\"file_path\":\"lease.docx\"}");
        }
        // total and last_page stay 12 and 2 whatever page is asked for, so the list knows a second
        // page exists.
        return "{\"total\":12,\"current_page\":" + page + ",\"last_page\":2,\"data\":[" + data + "]}";
    }

    /** A finger drags the list up by most of its height. */
    private static void dragUp(View list) {
        // Events go to the root view in window coordinates, so the list's own offset in the window
        // is added.
        View screen = list.getRootView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float top = at[1], h = list.getHeight();
        long down = SystemClock.uptimeMillis();
        // Down at 90% of the list's height, x fixed at 100.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, top + h * 0.9f, 0));
        // Ten moves of 8% each, ending at 0.9 - 0.08 * 10 = 0.1 of the height, where the up lands.
        for (int i = 1; i <= 10; i++) {
            // The main looper advances 50 ms before each move, so the events carry spaced times as
            // a finger's would.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, top + h * (0.9f - 0.08f * i), 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, top + h * 0.1f, 0));
        // Lets the scroll settle and any load it triggers finish.
        tick(10);
    }
}

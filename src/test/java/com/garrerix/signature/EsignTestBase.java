package com.garrerix.signature;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belratro.common.entity.AuthInfo;
import com.belratro.common.utils.SerializableSpTools;
import com.garrerix.AppRun;
import com.garrerix.MainActivity;
import com.garrerix.backend.StubBackend;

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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/**
 * What the e-signature job tests share: a signed-in user on a phone-sized screen, the backend stand-in answering
 * from files the test writes, and a user's taps, typing and reading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public abstract class EsignTestBase {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /** Ticks (a tenth of a second of the app's time and a moment of real time each) to wait for the backend's answer. */
    static final int WAIT = 500;
    static StubBackend backend;
    static Path data;

    @BeforeClass
    public static void startBackend() throws Exception {
        data = folder.getRoot().toPath();
        backend = AppRun.startBackend(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** A signed-in user behind the launcher (privacy accepted, SDKs set up, the signing guide seen once). */
    @Before
    public void signedIn() throws Exception {
        AppRun.behindTheLauncher();
        AuthInfo info = new AuthInfo();
        info.setAppid("app-7");
        info.setId("7");
        info.setPhone("13800000000");
        info.setName("张三");
        SerializableSpTools.putAuthInfo(info);
        SerializableSpTools.setIsLogin(true);
        SerializableSpTools.setShowCompanyGuide(info.getId());
        answer("/AppApi/Version/Quantity", "[{\"operation\":1,\"number\":2,\"explain\":\"待我处理\"},{\"operation\":2,\"number\":4,\"explain\":\"我发起的\"},"
                + "{\"operation\":3,\"number\":1,\"explain\":\"我收到的\"},{\"operation\":4,\"number\":5,\"explain\":\"已完成\"}]");
        identities(0, 0);
    }

    // ---- how a user gets there and what the backend answers ----

    /** The e-sign home, as the 更多服务 tab's 电子签章 entry opens it for a member without the signing package. */
    Activity home() throws Exception {
        com.blankj.utilcode.util.SPUtils.getInstance("").put("signature_notice_read", true);
        Activity home = fromMoreServices("电子签章", "/module_signature/verify");
        shows(home, "张三");
        return home;
    }

    /** The screen that the entry {@code name} (routed to {@code route}) of MainActivity's 更多服务 tab opens. */
    static Activity fromMoreServices(String name, String route) throws Exception {
        answer("/index.php/api/Find/list", "[{\"name\":\"企业服务\",\"child\":[{\"id\":9,\"name\":\"" + name + "\",\"type\":1,"
                + "\"android_url\":\"" + route + "\"}]}]");
        answer("/index.php/api/member/getUserInfo", "{\"electronic_signature_status\":0}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tick(10);
        click(main, "更多服务");
        // The entry in the 更多服务 tab (other tabs may list it too).
        View moreServices = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.garrerix.ui.fragment.FindFragment) moreServices = f.getView();
        }
        View entry = null;
        for (int i = 0; i < WAIT && entry == null; i++, tick(1)) entry = find(moreServices, name);
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        click(main, entry);
        return next(main);
    }

    /** The identities of the user: the person and one company, with their certification states. */
    static void identities(int person, int company) throws Exception {
        answer("/AppApi/Version/GetRealList", "{\"number\":3,\"applyTotalNum\":1,\"infos\":["
                + "{\"id\":\"7\",\"type\":\"person\",\"name\":\"张三\",\"is_certifica\":" + person + ",\"waitNum\":2},"
                + "{\"id\":\"c1\",\"type\":\"business\",\"name\":\"某某科技有限公司\",\"is_certifica\":" + company + ",\"is_admin\":1,\"IsBingPhone\":\"1\"}]}");
    }

    /** The user has granted the app all-files access in the system settings (the file picker asks for it). */
    static void allowAllFilesAccess() {
        android.app.AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(android.app.AppOpsManager.class);
        shadowOf(ops).setMode(92, android.os.Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
    }

    /** A page of a list, answered at the top level of the body (status, total, data). */
    static void answerPage(String path, String rowsJson) throws Exception {
        Path file = data.resolve(path.substring(1) + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":1,\"code\":200,\"msg\":\"ok\",\"total\":1,\"current_page\":1,\"last_page\":1,\"data\":" + rowsJson + "}");
    }

    static void answer(String path, String dataJson) throws Exception {
        Path file = data.resolve(path.substring(1) + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":1,\"code\":200,\"msg\":\"ok\",\"data\":" + dataJson + "}");
    }

    /** The body of the last request the backend got on that path (the app's requests take real time). */
    static String sent(String path) {
        for (int tick = 0; tick < WAIT; tick++, tick(1)) {
            List<StubBackend.Request> got = backend.requests();
            for (int i = got.size() - 1; i >= 0; i--) if (got.get(i).path.equals(path)) return got.get(i).body;
        }
        throw new AssertionError("nothing sent to " + path + ": " + backend.requests());
    }

    /** Waits until the screen (with its popups) shows all of {@code expected}. */
    static void shows(Activity activity, String... expected) {
        for (int i = 0; i < WAIT && !texts(activity).containsAll(List.of(expected)); i++) tick(1);
        assertTrue(texts(activity).toString(), texts(activity).containsAll(List.of(expected)));
    }

    static void toastReads(String expected) {
        for (int i = 0; i < WAIT && !expected.equals(toast()); i++) tick(1);
        assertEquals(expected, toast());
    }

    /** The screen the app started from {@code from}, opened as the system opens it. */
    static Activity next(Activity from) throws Exception {
        Intent intent = null;
        for (int i = 0; i < WAIT && intent == null; i++) {
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) tick(1);
        }
        assertNotNull("no screen was opened from " + from.getClass().getSimpleName() + "; toast " + toast() + " on " + texts(from) + " after " + backend.requests(), intent);
        Activity opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        tick(20);
        return opened;
    }

    static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        List<String> out = new ArrayList<>();
        collect(ShadowToast.getLatestToast().getView(), out, false);
        return String.join(" ", out);
    }

    /** The texts a user reads on the screen and in its popups and dialogs. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View root : windows()) collect(root, out, true);
        return out;
    }

    static void collect(View v, List<String> out, boolean shownOnly) {
        if (shownOnly && !v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() == 0 && t instanceof EditText && t.getHint() != null ? t.getHint() : t.getText();
            if (s.length() > 0) out.add(s.toString());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, shownOnly);
    }

    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) views.get(global));
            java.util.Collections.reverse(roots);
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown view whose text (or hint) is {@code text}, topmost window first. */
    static View find(Activity activity, String text) {
        for (int tick = 0; tick < WAIT; tick++, tick(1)) {
            for (View root : windows()) {
                View found = find(root, text);
                if (found != null) return found;
            }
        }
        throw new AssertionError("nothing reads " + text + " on " + texts(activity));
    }

    static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && (text.equals(((TextView) v).getText().toString())
                || v instanceof EditText && ((TextView) v).getHint() != null && text.equals(((TextView) v).getHint().toString()))) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps what reads {@code text}: the view itself, or the nearest row or button around it that takes taps. */
    static void click(Activity activity, String text) throws Exception {
        View v = find(activity, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(activity, v);
    }

    private static final java.util.Map<View, Long> lastTap = new java.util.WeakHashMap<>();

    static void click(Activity activity, View v) throws Exception {
        // A second tap on the same view within half a second is dropped by the app's listeners, as on a phone.
        Long last = lastTap.put(v, System.currentTimeMillis());
        if (last != null && System.currentTimeMillis() - last < 550) Thread.sleep(550 - (System.currentTimeMillis() - last));
        ShadowToast.reset();
        assertTrue(v + " takes no taps on " + texts(activity), v.isShown() && v.performClick());
        tick(15);
    }

    /** A finger's stroke across the view. */
    static void draw(View pad) {
        long t = android.os.SystemClock.uptimeMillis();
        float w = pad.getWidth(), h = pad.getHeight();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.5f, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, w * (0.2f + 0.06f * i), h * (0.5f + (i % 2) * 0.1f), 0));
        }
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 240, android.view.MotionEvent.ACTION_UP, w * 0.8f, h * 0.5f, 0));
        tick(2);
    }

    static void type(Activity activity, String hint, String text) {
        ((EditText) find(activity, hint)).setText(text);
    }
}

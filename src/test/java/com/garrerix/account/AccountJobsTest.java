package com.garrerix.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.title.TitleBarView;
import com.belratro.common.utils.SerializableSpTools;
import com.garrerix.AppRun;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.backend.StubBackend;
import com.garrerix.ui.activity.AttestationListActivity;
import com.garrerix.ui.activity.LoginActivity;
import com.garrerix.widget.user.VerificationCodeInputView;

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

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs (B4-B8) run from the screens the app opens them from, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubBackend backend;
    private static final String AREAS = "[{\"name\":\"北京市\",\"code\":\"11\",\"children\":[{\"name\":\"北京市\",\"code\":\"1101\","
            + "\"children\":[{\"name\":\"东城区\",\"code\":\"110101\"}]}]}]";

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppRun.startBackend(folder.getRoot().toPath());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void behindTheLauncher() {
        SerializableSpTools.setFirst(true);
        AppApplication.getInstances().init();
    }

    @Test
    public void registerFromTheLoginScreen() throws Exception {
        answer("index.php/common/sendSms", "null");
        answer("index.php/api/register", "\"\"");
        answer("index.php/api/getAreas", AREAS);
        answer("index.php/api/newRegister", "{\"appid\":\"app-9\"}");
        answer("index.php/api/login", "{\"id\":\"9\",\"appid\":\"app-9\",\"phone\":\"13900000000\",\"name\":\"New User\",\"user_class\":0,\"role\":1}");
        answer("im/index/login", "\"sig-of-9\"");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TitleBarView) login.findViewById(R.id.titleBar)).k.performClick();
        Activity register = follow(login);
        ((EditText) register.findViewById(R.id.et_phone)).setText("13900000000");
        tap(register.findViewById(R.id.rtv_code));
        // without the agreement ticked, no code is sent
        assertFalse(sent("/index.php/common/sendSms", "13900000000"));
        register.findViewById(R.id.iv_contract).performClick();
        tap(register.findViewById(R.id.rtv_code));
        Activity code = follow(register);
        ((VerificationCodeInputView) code.findViewById(R.id.vciv_code)).getmEditText().setText("123456");
        Activity info = follow(code);
        ((EditText) info.findViewById(R.id.et_name)).setText("New User");
        ((EditText) info.findViewById(R.id.et_password)).setText("Secret123");
        tap(info.findViewById(R.id.cl_city));
        for (int level = 0; level < 3; level++) {
            RecyclerView list = inPopup(R.id.nsrv_one_list);
            list.getChildAt(0).performClick();
            tick(2);
        }
        inPopup(R.id.tv_define).performClick();
        tap(info.findViewById(R.id.tv_commit));
        assertEquals(AttestationListActivity.class.getName(), next(info).getComponent().getClassName());
        assertTrue(sent("/index.php/common/sendSms", "13900000000"));
        assertTrue(sent("/index.php/api/register", "123456"));
        assertTrue(sent("/index.php/api/newRegister", "Secret123") && sent("/index.php/api/newRegister", "110101"));
        assertTrue(sent("/im/index/login", "9"));
    }

    /** Writes the backend's successful answer for a path. */
    private static void answer(String path, String data) throws Exception {
        Path file = folder.getRoot().toPath().resolve(path + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":1,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    private static boolean sent(String path, String part) {
        return backend.requests().stream().anyMatch(r -> r.path.equals(path) && r.body.contains(part));
    }

    private static void tick(int tenths) {
        for (int i = 0; i < tenths; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            AppRun.letTheNetworkAnswer();
        }
    }

    /** A user's tap: after the app's half-second guard against double taps, then time passes. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(550);
        view.performClick();
        tick(3);
    }

    /** Lets up to ten seconds pass until the screen starts another one. */
    private static Intent next(Activity from) {
        for (int i = 0; i < 100; i++) {
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started == null) started = shadowOf(from.getApplication()).getNextStartedActivity();
            if (started != null) return started;
            tick(1);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
    }

    /** Opens the screen that the given one starts, with the extras it put. */
    private static Activity follow(Activity from) throws Exception {
        Intent intent = next(from);
        Activity opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        tick(5);
        return opened;
    }

    /** Finds a view in the topmost window (a popup or dialog) that holds it. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T inPopup(int id) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = search(roots.get(i), id);
            if (found != null && roots.get(i).isShown()) return (T) found;
        }
        throw new AssertionError("no window shows " + id);
    }

    private static View search(View view, int id) {
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}

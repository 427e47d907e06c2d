package com.jalriren.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belratro.common.entity.AuthInfo;
import com.belratro.common.utils.SerializableSpTools;
import com.garrerix.AppRun;
import com.garrerix.MainActivity;
import com.garrerix.app.AppApplication;
import com.garrerix.backend.StubBackend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/**
 * What the company jobs' tests share: a signed-in user behind the launcher, the backend stand-in answering from files
 * the test writes, and the user's taps, typing and reading on whatever window is on top (screen, popup or dialog).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CompanyTestBase {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    static StubBackend backend;
    static Path data;
    /** Requests the backend got before the running test began. */
    static int earlier;

    /** An admin of a verified company with manpower service, and the same user as a verified employee elsewhere. */
    static final String ADMIN = "{\"Id\":\"u1\",\"CompanyId\":\"c1\",\"CompanyName\":\"Acme Co\",\"IsCompany\":true,\"IsReal\":1,"
            + "\"IsChoose\":true,\"IsSetPassword\":true,\"IsOpenManpower\":true,\"Name\":\"Test User\",\"NoticeCount\":2,\"ApplyCount\":1,"
            + "\"RoleName\":\"管理员\",\"Source\":\"1\"}";
    static final String EMPLOYEE = "{\"Id\":\"u2\",\"CompanyId\":\"c2\",\"CompanyName\":\"Beta Ltd\",\"IsCompany\":false,\"IsReal\":1,"
            + "\"IsSetPassword\":true,\"Name\":\"Emp Self\",\"RoleName\":\"员工\",\"Source\":\"2\"}";

    @BeforeClass
    public static void startBackend() throws Exception {
        data = folder.getRoot().toPath();
        backend = AppRun.startBackend(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void signedIn() {
        earlier = backend.requests().size();
        AuthInfo user = new AuthInfo();
        user.setId("7");
        user.setPhone("13800000000");
        user.setName("Test User");
        SerializableSpTools.putAuthInfo(user);
        SerializableSpTools.setIsLogin(true);
        SerializableSpTools.setFirst(true);
        AppApplication.getInstances().init();
    }

    /** The backend's whole answer for one path. */
    static void answer(String path, String json) throws Exception {
        Path file = data.resolve(path.substring(1) + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    static String ok(String dataJson) {
        return "{\"status\":1,\"msg\":\"\",\"data\":" + dataJson + "}";
    }

    /** What the backend got for a path: the query or the body of each request. */
    static List<String> sent(String path) {
        List<StubBackend.Request> all = backend.requests();
        return all.subList(earlier, all.size()).stream().filter(r -> r.path.equals(path))
                .map(r -> r.query != null ? r.query : r.body).collect(Collectors.toList());
    }

    /** Lets time pass until the condition holds (the backend answers in real time). */
    static void until(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) return;
            tick(1);
        }
        throw new AssertionError("never: " + what + "; shown: " + texts());
    }

    /** The main screen on its company tab, as the user taps 我的企业. */
    static MainActivity companyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tick(5);
        tap("我的企业");
        started();
        return main;
    }

    /** The screens started since the last call; the last one is what the user now sees. */
    static Intent started() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    /** Opens the screen the last tap started, as the phone does. */
    static Activity follow(Class<? extends Activity> expected) {
        Intent intent = started();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", started " + intent);
        }
        Activity next = Robolectric.buildActivity(expected, intent).setup().get();
        tick(3);
        return next;
    }

    /** The windows on the screen, topmost first. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) views.get(global));
            Collections.reverse(all);
            all.removeIf(v -> !v.isShown());
            return all;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static View find(Predicate<View> which) {
        for (View window : windows()) {
            View found = find(window, which);
            if (found != null) return found;
        }
        return null;
    }

    private static View find(View v, Predicate<View> which) {
        if (!v.isShown()) return null;
        if (which.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), which);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the text is on the screen where a person sees it: shown and given room. */
    static boolean shows(String text) {
        return find(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getWidth() > 0 && v.getHeight() > 0) != null;
    }

    static List<String> texts() {
        List<String> into = new ArrayList<>();
        find(v -> {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) into.add(((TextView) v).getText().toString());
            return false;
        });
        return into;
    }

    /** Taps what shows the text; as a touch does, the tap goes to its first parent that takes taps. */
    static void tap(String text) {
        View v = find(x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()) && x.getWidth() > 0 && x.getHeight() > 0);
        if (v == null) throw new AssertionError("no \"" + text + "\" to tap in " + texts());
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        tick(3);
        pause();
    }

    /** Taps the view with this id in the topmost window that has one. */
    static void tapId(int id) {
        View v = find(x -> x.getId() == id);
        if (v == null) throw new AssertionError("no view " + id + " in " + texts());
        v.performClick();
        tick(3);
        pause();
    }

    static void type(int id, String text) {
        ((EditText) find(x -> x.getId() == id)).setText(text);
    }

    /** Typing into the field whose hint asks for it. */
    static void typeInto(String hint, String text) {
        View v = find(x -> x instanceof EditText && x.isEnabled() && hint.contentEquals(((EditText) x).getHint()));
        if (v == null) throw new AssertionError("no field \"" + hint + "\" in " + texts());
        ((EditText) v).setText(text);
    }

    /** A person's taps are more than half a second apart, which the app's double-tap filters expect. */
    static void pause() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Whether a toast showed this text (the app's toasts carry their own views). */
    static boolean toasted(String text) {
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null && contains(t.getView(), text)) return true;
        }
        return false;
    }

    private static boolean contains(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}

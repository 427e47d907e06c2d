package com.garrerix.content;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belratro.common.utils.NoDoubleClickUtils;
import com.garrerix.AppRun;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.backend.StubBackend;

import org.robolectric.Robolectric;

import razerdp.basepopup.BasePopupSDK;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/** Runs the content jobs as a user does: the backend answers from the content jobs' data, the user logs in and taps what shows. */
final class ContentRun {

    private ContentRun() {
    }

    /** Copies the content jobs' backend data into {@code data} (tests may change it there) and starts the backend on it. */
    static StubBackend startBackend(Path data) throws IOException {
        Path from = Paths.get("src/test/resources/content-data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path to = data.resolve(from.relativize(f).toString());
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }
        return AppRun.startBackend(data);
    }

    /**
     * A phone starts the app in a fresh process; the tests of a class share one, whose clock starts over with each
     * test. So when a test ends, what would outlive it is dropped: the last tap that NoDoubleClickUtils remembers
     * (it would swallow the next test's taps) and the application that BasePopup's provider keeps (popups would
     * look for the next test's screens in the ended test's application).
     */
    static void endOfRun() {
        try {
            Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
            Field app = BasePopupSDK.class.getDeclaredField("mApplicationContext");
            app.setAccessible(true);
            app.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Past the start screen (privacy accepted, SDKs set up), the user logs in with a password and the main screen opens. */
    static MainActivity login() {
        Activity login = AppRun.logIn();
        MainActivity main = open(login);
        tick(30);
        return main;
    }

    /** Whether the backend got a request on this path with a form field of this value (any request when null), in a second or two. */
    static boolean sent(StubBackend backend, String path, String value) {
        for (int i = 0; i < 20; i++, tick(1)) {
            if (backend.requests().stream().anyMatch(r -> r.path.equals(path) && (value == null || r.body.contains("\r\n\r\n" + value + "\r\n")))) return true;
        }
        return false;
    }

    /** Waits for the next screen that {@code from} (or the app, for a route) starts, and opens it with the extras it was given. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from) {
        Intent next = next(from);
        try {
            T screen = (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            tick(20);
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next screen that {@code from} (or the app, for a route) starts. */
    static Intent next(Activity from) {
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            tick(1);
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen opened", next);
        return next;
    }

    /** The shown view of this id in the topmost window that has one (screens, dialogs, popups). */
    static View shown(String id) {
        int res = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = find(windows.get(i), res);
            if (v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) return v;
        }
        throw new AssertionError("nothing shows " + id);
    }

    /** Taps the shown view of this id, as a finger does, and lets a second pass. */
    static void tap(String id) {
        shown(id).performClick();
        tick(10);
    }

    /** Taps, in the row that shows {@code text}, its view of this id (the row itself when the id is null). */
    static void tapIn(String text, String id) {
        inRow(text, id).performClick();
        tick(10);
    }

    /** Taps the shown text (a title bar's link), as a finger does, and lets a second pass. */
    static void tapText(String text) {
        View v = null;
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0 && v == null; i--) v = withText(windows.get(i), text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new AssertionError("nothing taps " + text);
        v.performClick();
        tick(10);
    }

    /** In the row that shows {@code text}, its view of this id (the row itself when the id is null). */
    static View inRow(String text, String id) {
        List<View> windows = windows();
        View row = null;
        for (int i = windows.size() - 1; i >= 0 && row == null; i--) row = withText(windows.get(i), text);
        if (row == null) throw new AssertionError("nothing shows " + text);
        int res = id == null ? 0 : RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        View target = null;
        while (target == null && row != null) {
            target = res == 0 ? (row.getParent() instanceof androidx.recyclerview.widget.RecyclerView ? row : null) : find(row, res);
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        if (target == null) throw new AssertionError("no " + id + " by " + text);
        return target;
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the latest toast (Toasty's toasts carry it in their own view). */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        View v = toast.getView();
        while (v instanceof ViewGroup && !(v instanceof TextView)) v = ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** Every text that the screen and the dialogs and popups above it show. */
    static List<String> texts(Activity screen) {
        List<View> windows = windows();
        List<String> into = new ArrayList<>();
        for (View w : windows.subList(Math.max(0, windows.indexOf(screen.getWindow().getDecorView())), windows.size())) texts(w, into);
        return into;
    }

    private static void texts(View v, List<String> into) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
    }

    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> shown = new ArrayList<>();
            for (View w : new ArrayList<>((List<View>) views.get(global))) if (w.isShown()) shown.add(w);
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

package com.garrerix.account;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.entity.AuthInfo;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.utils.SerializableSpTools;
import com.garrerix.AppRun;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.backend.StubBackend;
import com.garrerix.ui.activity.LoginActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/** What the account tests do as a user of the phone: start behind the launcher, tap, type, follow the screens, read. */
final class AsAUser {
    static StubBackend backend;
    static Path data;

    private AsAUser() {
    }

    /** The state a phone keeps after an earlier login (the user, the login flag, the IM credentials, the signing guide seen), then the main screen. */
    static Activity mainAfterLogin(String user) {
        AuthInfo info = new Gson().fromJson(user, AuthInfo.class);
        SerializableSpTools.putAuthInfo(info);
        SerializableSpTools.setIsLogin(true);
        SerializableSpTools.setShowCompanyGuide(info.getId());
        IMLoginHelper.getInstance().saveIMLoginInfo(info.getId(), "sig-of-" + info.getId());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The login screen with a phone and password typed and the terms agreed, after the tap on 登录. */
    static Activity logIn(String phone) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        tap(login.findViewById(R.id.iv_contract));
        tap(login.findViewById(R.id.tv_login));
        return login;
    }

    /** Taps one of the main screen's five bottom tabs. */
    static void tapTab(Activity main, int index) throws InterruptedException {
        tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.pnbtl_main_tab)).getChildAt(0)).getChildAt(index));
        tick(10);
    }

    /** The settings screen as a logged-in user reaches it: the "个人中心" tab, then its settings row. */
    static Activity settings(String user) throws Exception {
        Activity main = mainAfterLogin(user);
        tick(10);
        tapTab(main, 4);
        tap(((RecyclerView) main.findViewById(R.id.rv_setting)).getChildAt(0));
        return follow(main);
    }

    /** Taps the photo row, chooses the album (file access allowed earlier), and returns the gallery's pick of an image file. */
    static void pickPhoto(Activity screen, int row) throws Exception {
        shadowOf(screen.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                screen.getApplicationInfo().uid, screen.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The gallery ignores an open within 600 ms of its last one; the clock starts over with each test, that time doesn't.
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        lastOpen.setLong(null, 0);
        tap(screen.findViewById(row));
        tap(inPopup(R.id.tv_choose));
        Intent gallery = next(screen);
        File image = new File(screen.getCacheDir(), "photo.png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(screen, image.getAbsolutePath()));
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        tick(10);
    }

    /** The words of the last toast (the app's toasts carry their own view). */
    static String toast() throws Exception {
        Toast toast = ShadowToast.getLatestToast();
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) search(toast.getView(), v -> v instanceof TextView && ((TextView) v).length() > 0)).getText().toString();
    }

    /** Starts the backend stand-in on a data folder and sets up the app as the launcher leaves it (privacy accepted, SDKs set up). */
    static void start(Path folder) throws Exception {
        data = folder;
        backend = AppRun.startBackend(folder);
    }

    static void behindTheLauncher() {
        SerializableSpTools.setFirst(true);
        AppApplication.getInstances().init();
    }

    /** Writes the backend's successful answer for a path. */
    static void answer(String path, String data) throws Exception {
        Path file = AsAUser.data.resolve(path + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":1,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    static boolean sent(String path, String part) {
        return backend.requests().stream().anyMatch(r -> r.path.equals(path) && r.body.contains(part));
    }

    /** A user's tap: after the app's half-second guard against double taps, then time passes. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(550);
        view.performClick();
        tick(3);
    }

    /** Taps a view of the screen and hands the screen back (to follow where the tap leads). */
    static Activity tapped(Activity screen, int id) throws InterruptedException {
        tap(screen.findViewById(id));
        return screen;
    }

    /** Lets up to ten seconds pass until the screen starts another one. */
    static Intent next(Activity from) {
        for (int i = 0; i < 100; i++) {
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started == null) started = shadowOf(from.getApplication()).getNextStartedActivity();
            if (started != null) return started;
            tick(1);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
    }

    /** Opens the screen that the given one starts, with the extras it put. */
    static Activity follow(Activity from) throws Exception {
        return open(next(from));
    }

    static Activity open(Intent intent) throws Exception {
        Activity opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        tick(5);
        return opened;
    }

    /** Finds a view in the topmost window (a popup or dialog) that shows it. */
    @SuppressWarnings("unchecked")
    static <T extends View> T inPopup(int id) throws Exception {
        return (T) inWindows(v -> v.getId() == id);
    }

    /** Taps the button with this word in the topmost window that shows one (a dialog's 确定). */
    static void tapWord(String word) throws Exception {
        tap(inWindows(v -> v instanceof TextView && v.hasOnClickListeners() && word.contentEquals(((TextView) v).getText())));
    }

    @SuppressWarnings("unchecked")
    static View inWindows(Predicate<View> wanted) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = search(roots.get(i), wanted);
            if (found != null && roots.get(i).isShown()) return found;
        }
        throw new AssertionError("no window shows it");
    }

    static View search(View view, Predicate<View> wanted) {
        if (wanted.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }
}

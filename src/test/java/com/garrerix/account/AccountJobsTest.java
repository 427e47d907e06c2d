package com.garrerix.account;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.title.TitleBarView;
import com.belratro.common.utils.SerializableSpTools;
import com.garrerix.AppRun;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.backend.StubBackend;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.helper.IMLoginHelper;
import com.garrerix.MainActivity;
import com.garrerix.ui.activity.AttestationListActivity;
import com.garrerix.ui.activity.EditUserMessageActivity;
import com.garrerix.ui.activity.PerfectUserActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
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

    @Test
    public void mainScreenSendsAUserWithoutANameToCompleteTheProfile() throws Exception {
        answer("index.php/api/apiUploads", "[{\"url\":\"" + backend.url() + "/a.png\",\"relative_url\":\"/uploads/a.png\"}]");
        answer("index.php/api/editNameAvatar", "null");
        Activity perfect = follow(mainAfterLogin("{\"id\":\"5\",\"appid\":\"app-5\",\"phone\":\"13500000000\",\"name\":\"\",\"password_status\":1}"));
        assertEquals(PerfectUserActivity.class, perfect.getClass());
        ((EditText) perfect.findViewById(R.id.et_name)).setText("Wang");
        tap(perfect.findViewById(R.id.tv_commit));
        assertEquals("请选择图片", toast());
        pickPhoto(perfect, R.id.fl_img);
        tap(perfect.findViewById(R.id.tv_commit));
        assertEquals(MainActivity.class.getName(), next(perfect).getComponent().getClassName());
        assertTrue(sent("/index.php/api/editNameAvatar", "Wang") && sent("/index.php/api/editNameAvatar", "/uploads/a.png"));
        assertEquals("Wang", SerializableSpTools.getAuthInfo().getName());
    }

    @Test
    public void mainScreenSendsAUserWithoutAnIdentityToChooseOne() throws Exception {
        answer("index.php/api/getAreas", AREAS);
        answer("index.php/api/apiUploads", "[{\"url\":\"" + backend.url() + "/a.png\",\"relative_url\":\"/uploads/a.png\"}]");
        answer("index.php/api/authenticationPersonal", "null");
        Activity choice = follow(mainAfterLogin("{\"id\":\"6\",\"appid\":\"app-6\",\"phone\":\"13600000000\",\"name\":\"Li\",\"user_class\":0,\"role\":1}"));
        assertEquals(AttestationListActivity.class, choice.getClass());
        tap(choice.findViewById(R.id.iv_user));
        tap(choice.findViewById(R.id.tv_commit));
        Activity form = follow(choice);
        assertEquals(EditUserMessageActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.et_name)).setText("Li Si");
        tap(form.findViewById(R.id.tv_commit));
        assertEquals("请选择性别", toast());
        tap(form.findViewById(R.id.rl_sex));
        tapWord("确定");
        tap(form.findViewById(R.id.rl_birthday));
        tapWord("确定");
        tap(form.findViewById(R.id.rl_address));
        for (int level = 0; level < 3; level++) {
            ((RecyclerView) inPopup(R.id.nsrv_one_list)).getChildAt(0).performClick();
            tick(2);
        }
        inPopup(R.id.tv_define).performClick();
        pickPhoto(form, R.id.rl_img);
        tap(form.findViewById(R.id.tv_commit));
        assertEquals(MainActivity.class.getName(), next(form).getComponent().getClassName());
        assertTrue(sent("/index.php/api/authenticationPersonal", "Li Si") && sent("/index.php/api/authenticationPersonal", "110101"));
        assertEquals(1, SerializableSpTools.getAuthInfo().getUser_class());
    }

    /** The state a phone keeps after an earlier login (the user, the login flag, the IM credentials, the signing guide seen), then the main screen. */
    private static Activity mainAfterLogin(String user) {
        AuthInfo info = new Gson().fromJson(user, AuthInfo.class);
        SerializableSpTools.putAuthInfo(info);
        SerializableSpTools.setIsLogin(true);
        SerializableSpTools.setShowCompanyGuide(info.getId());
        IMLoginHelper.getInstance().saveIMLoginInfo(info.getId(), "sig-of-" + info.getId());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the photo row, chooses the album (file access allowed earlier), and returns the gallery's pick of an image file. */
    private static void pickPhoto(Activity screen, int row) throws Exception {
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
    private static String toast() throws Exception {
        Toast toast = ShadowToast.getLatestToast();
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) search(toast.getView(), v -> v instanceof TextView && ((TextView) v).length() > 0)).getText().toString();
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

    /** Finds a view in the topmost window (a popup or dialog) that shows it. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T inPopup(int id) throws Exception {
        return (T) inWindows(v -> v.getId() == id);
    }

    /** Taps the button with this word in the topmost window that shows one (a dialog's 确定). */
    private static void tapWord(String word) throws Exception {
        tap(inWindows(v -> v instanceof TextView && v.hasOnClickListeners() && word.contentEquals(((TextView) v).getText())));
    }

    @SuppressWarnings("unchecked")
    private static View inWindows(Predicate<View> wanted) throws Exception {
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

    private static View search(View view, Predicate<View> wanted) {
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


package com.garrerix;

import android.widget.EditText;

import com.garrerix.ui.activity.LoginActivity;
import com.belratro.common.utils.SerializableSpTools;
import com.garrerix.app.AppApplication;
import com.garrerix.R;
import com.garrerix.backend.StubBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login: the app's server accepts the phone and password, the IM login follows, and the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        Path data = folder.getRoot().toPath();
        Files.createDirectories(data.resolve("index.php/api"));
        Files.createDirectories(data.resolve("im/index"));
        Files.writeString(data.resolve("index.php/api/login.json"),
                "{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":\"7\",\"phone\":\"13800000000\",\"name\":\"Test User\",\"need_verification\":0}}");
        Files.writeString(data.resolve("im/index/login.json"), "{\"status\":1,\"msg\":\"ok\",\"data\":\"sig-of-7\"}");
        backend = AppRun.startBackend(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void passwordLoginOpensTheMainScreen() {
        // The user has accepted the privacy terms on the start screen, which then sets up the SDKs (IM included).
        SerializableSpTools.setFirst(true);
        AppApplication.getInstances().init();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        login.findViewById(R.id.iv_contract).performClick();
        login.findViewById(R.id.tv_login).performClick();
        for (int i = 0; i < 100 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            AppRun.letTheNetworkAnswer();
        }
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/im/index/login")));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/index.php/api/login") && r.body.contains("13800000000")));
    }
}

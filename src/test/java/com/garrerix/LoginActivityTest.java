/*
 * Writes canned JSON answers into a temporary folder and starts a StubBackend on it once for the
 * class. It then drives the password login and polls the main looper and network until
 * LoginActivity queues a started activity. The test checks that the started screen is MainActivity
 * and that the backend recorded both the app-server login carrying the phone number and the IM
 * login. The backend is closed after all tests, so every test in the class shares its recorded
 * requests.
 */
package com.garrerix;

import com.garrerix.ui.activity.LoginActivity;
import com.garrerix.R;
import com.garrerix.backend.StubBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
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
        // The directory names match the request paths the test asserts, and each answer sits in
        // them as a .json file.
        Files.createDirectories(data.resolve("index.php/api"));
        Files.createDirectories(data.resolve("im/index"));
        // need_verification is 0 here, so this login does not take the code-check route that
        // AccountJobsTest's new-device case exercises.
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
        LoginActivity login = AppRun.logIn();
        // Polls for up to 100 rounds. Each round idles the main looper by 100 ms and lets network
        // replies arrive, stopping once a started activity is queued. peek leaves that intent in
        // place, and getNextStartedActivity takes it in the assertion.
        for (int i = 0; i < 100 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            AppRun.letTheNetworkAnswer();
        }
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/im/index/login")));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/index.php/api/login") && r.body.contains("13800000000")));
    }
}

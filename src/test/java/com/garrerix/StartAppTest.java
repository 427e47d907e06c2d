package com.garrerix;

import com.belratro.common.utils.SerializableSpTools;
import com.dalrivia.module.ibase.utils.Foreground;
import com.garrerix.backend.StubBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The README's start, as a test: on a fresh install the launcher shows the privacy terms and its signature check refuses this build (nothing after the exit is run); the main screen's home tab shows the backend's feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = AppRun.startBackend(Paths.get("src/test/resources/start-data"));
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void launcherRefusesABuildNotSignedByTheMaker() throws Exception {
        // a fresh install: the privacy terms not yet accepted, no screen open
        SerializableSpTools.setFirst(false);
        SerializableSpTools.setAppPrivacy("");
        Foreground.get().getStore().clear();
        AppRun run = new AppRun().run(AppRun.LAUNCHER, 6);
        assertTrue(run.lines.toString(), run.lines.contains("  用户协议和隐私政策") && run.lines.contains("  取消") && run.lines.contains("  确定"));
        assertTrue(run.lines.toString(), run.lines.contains("toast: 该应用不是官方渠道下载的应用，结束运行"));
        assertEquals(Integer.valueOf(0), run.exitStatus);
        assertTrue(run.lines.toString(), run.lines.stream().noneMatch(l -> l.startsWith("started ")));
    }

    @Test
    public void homeTabShowsTheFeedFromTheBackend() throws Exception {
        AppRun run = new AppRun().run("com.garrerix.MainActivity", 3);
        assertTrue(run.lines.toString(), run.lines.contains("  Ask a lawyer"));
        assertTrue(run.lines.toString(), run.lines.contains("  Draft a contract"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/index.php/api/getIndexData")));
    }
}

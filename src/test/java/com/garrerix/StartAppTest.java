package com.garrerix;

import com.garrerix.backend.StubBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The README's start, as a test: the launcher's signature check refuses this build; the main screen's home tab shows the backend's feed. */
@RunWith(RobolectricTestRunner.class)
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
        AppRun run = new AppRun().run(AppRun.LAUNCHER, 6);
        assertTrue(run.lines.toString(), run.lines.contains("toast: 该应用不是官方渠道下载的应用，结束运行"));
        assertEquals(Integer.valueOf(0), run.exitStatus);
    }

    @Test
    public void homeTabShowsTheFeedFromTheBackend() throws Exception {
        AppRun run = new AppRun().run("com.garrerix.MainActivity", 3);
        assertTrue(run.lines.toString(), run.lines.contains("  Ask a lawyer"));
        assertTrue(run.lines.toString(), run.lines.contains("  Draft a contract"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/index.php/api/getIndexData")));
    }
}

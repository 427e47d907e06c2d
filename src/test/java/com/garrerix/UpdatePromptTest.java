/*
 * Serves a VersionUpdate answer naming 8.2.0 with isshow 1 and a description. It runs MainActivity
 * through AppRun for 3 seconds and passes if any captured output line contains that description.
 * The backend lives for the whole class and is closed after it.
 */
package com.garrerix;

import com.garrerix.backend.StubBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertTrue;

/** The update prompt: when the server names a newer version than the installed 8.1.2, the main screen offers it. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        Path data = folder.getRoot().toPath();
        Files.createDirectories(data.resolve("index.php/api"));
        // The description text is the marker searched for in AppRun's output. url is empty and
        // isenforce is 0.
        Files.writeString(data.resolve("index.php/api/VersionUpdate.json"), "{\"status\":1,\"msg\":\"ok\",\"data\":"
                + "{\"version\":\"8.2.0\",\"url\":\"\",\"isenforce\":0,\"isshow\":1,\"description\":\"Faster contract review\"}}");
        backend = AppRun.startBackend(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void aNewerServerVersionIsOffered() throws Exception {
        AppRun run = new AppRun().run("com.garrerix.MainActivity", 3);
        assertTrue(run.lines.toString(), run.lines.stream().anyMatch(l -> l.contains("Faster contract review")));
    }
}

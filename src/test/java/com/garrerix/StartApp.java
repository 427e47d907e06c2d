package com.garrerix;

import com.garrerix.backend.StubBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.nio.file.Paths;

/**
 * The app's start command (see README): runs the app under Robolectric against the backend stand-in.
 * -Dscreen=CLASS opens that screen instead of the launcher; -Ddata=DIR is the backend's data folder;
 * -Dseconds=N is how long each screen is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = AppRun.startBackend(Paths.get(System.getProperty("data", "src/test/resources/start-data")));
    }

    @AfterClass
    public static void stopBackend() {
        for (StubBackend.Request r : backend.requests()) System.out.println("[backend] " + r);
        backend.close();
    }

    @Test
    public void start() throws Exception {
        new AppRun().run(System.getProperty("screen", AppRun.LAUNCHER), Integer.getInteger("seconds", 10));
    }
}

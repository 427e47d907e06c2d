/*
 * Serves a home-data answer whose only find entry carries the route
 * /app/customerDemand?groupId=g-9, stores a logged-in user, builds MainActivity and clicks the
 * first grid item once the adapter has items. It waits for a started activity to be recorded and
 * checks that it targets CustomerDemandActivity. It then builds that activity from the same intent
 * and waits until some backend request body contains g-9, the route's query value.
 */
package com.garrerix;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.entity.AuthInfo;
import com.belratro.common.utils.SerializableSpTools;
import com.garrerix.backend.StubBackend;
import com.garrerix.ui.activity.CustomerDemandActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/** A home grid item that names a route opens its screen through the router, with the route's extras injected. */
@RunWith(RobolectricTestRunner.class)
public class RouteJumpTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        Path data = folder.getRoot().toPath();
        Files.createDirectories(data.resolve("index.php/api"));
        // All other home lists are empty, so position 0 in the grid can only be this route entry.
        Files.writeString(data.resolve("index.php/api/getIndexData.json"), "{\"status\":1,\"msg\":\"ok\",\"data\":{\"banners\":[],"
                + "\"server_banners\":[],\"services\":[],\"everyday\":[],\"anlis\":[],\"toutiaos\":[],"
                + "\"find\":[{\"id\":31,\"name\":\"Customer needs\",\"icon\":\"\",\"type\":1,\"is_index\":1,\"android_url\":\"/app/customerDemand?groupId=g-9\"}]}}");
        backend = AppRun.startBackend(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void gridItemRouteOpensItsScreenWithTheRoutesExtras() {
        AuthInfo user = new AuthInfo();
        user.setId("7");
        user.setPhone("13800000000");
        user.setName("Test User");
        // Puts the logged-in flag and the saved AuthInfo in place before MainActivity is built.
        SerializableSpTools.setIsLogin(true);
        SerializableSpTools.putAuthInfo(user);
        AppRun.behindTheLauncher();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.nsrv_service);
        // Ticks until the adapter exists and holds at least one item, at most 100 times, since the
        // feed arrives from the backend after setup.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) tick(1);
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // at 1080 by 1920 before findViewHolderForAdapterPosition(0) can return a holder.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            tick(1);
            // The started intent is looked for on the application's shadow, not on MainActivity's,
            // with up to 50 ticks before giving up.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the route opened no screen", next);
        assertEquals(CustomerDemandActivity.class.getName(), next.getComponent().getClassName());

        // Building from the recorded intent carries the route's extras into
        // CustomerDemandActivity, so groupId g-9 can reach the request it sends.
        Activity demand = Robolectric.buildActivity(CustomerDemandActivity.class, next).setup().get();
        // Waits up to 50 ticks for a body containing g-9. If none appears, the assertion message
        // prints every recorded request.
        for (int i = 0; i < 50 && backend.requests().stream().noneMatch(r -> r.body.contains("g-9")); i++) tick(1);
        assertTrue(backend.requests().toString(), backend.requests().stream().anyMatch(r -> r.body.contains("g-9")));
        assertNotNull(demand);
    }

}

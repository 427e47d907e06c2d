/*
 * Drives the app under Robolectric from the main screen into four areas: the more-services tab,
 * the home feed and its banners, the daily law list and its search, and the lawyer team and a
 * lawyer's details. Tests check the texts shown, the url extras of the started intents and the
 * form requests the stub backend receives. The backend is started once per class and serves a copy
 * of the content data from a temporary folder, and shared state is reset after each test. Some
 * tests read a started intent through ContentRun.next without opening its screen, to check the url
 * it carries.
 */
package com.garrerix.content;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.belratro.common.widget.SearchBtView;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.backend.StubBackend;
import com.garrerix.ui.activity.EveryDayLawActivity;
import com.garrerix.ui.activity.LawyerDetailsActivity;
import com.garrerix.ui.activity.LawyerTeamActivity;
import com.garrerix.ui.activity.WebActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static com.garrerix.content.ContentRun.login;
import static com.garrerix.content.ContentRun.open;
import static com.garrerix.content.ContentRun.sent;
import static com.garrerix.content.ContentRun.shown;
import static com.garrerix.content.ContentRun.tap;
import static com.garrerix.content.ContentRun.tapIn;
import static com.garrerix.content.ContentRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garrerix.AppRun.tick;

/** Content jobs from the main screen: the more-services tab, the home feed, daily law and finding a lawyer. */
@RunWith(RobolectricTestRunner.class)
public class ContentHomeJobsTest {
    /**
     * Root of the copied backend data; the banner test edits getIndexData.json and adds
     * lawBanner/getList.json under its index.php/api folder.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = ContentRun.startBackend(folder.getRoot().toPath());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @After
    public void endOfRun() {
        ContentRun.endOfRun();
    }

    @Test
    public void moreServicesTabListsTheServicesAndLogsATap() {
        MainActivity main = login();
        ((ViewGroup) ((ViewGroup) shown("pnbtl_main_tab")).getChildAt(0)).getChildAt(3).performClick();
        tick(20);
        List<String> shows = texts(main);
        // "2" has to be among the shown texts alongside the two service names for the tab to count
        // as loaded.
        assertTrue(shows.toString(), shows.contains("Legal tools") && shows.contains("Ask a lawyer") && shows.contains("2"));
        tapIn("Ask a lawyer", null);
        // Tapping the service row logs the tap with a field of value 11 before the lawyer team
        // screen starts.
        assertTrue(sent(backend, "/index.php/api/FindLog/add", "11"));
        assertTrue(open(main) instanceof LawyerTeamActivity);
    }

    @Test
    public void homeFeedShowsThreeDailyLawItemsAndOpensTheirList() {
        MainActivity main = login();
        List<String> shows = texts(main);
        assertTrue(shows.toString(), shows.containsAll(List.of("Unpaid overtime", "Deposit not returned", "Noisy neighbour", "Zhang Wei", "Opened a new office")));
        shown("uvp_banner").findViewById(R.id.iv_img).performClick();
        // The banner link has no query, so the logged-in user's phone is added as
        // "?phone=13800000000".
        assertEquals("https://www.example.com/week?phone=13800000000", ContentRun.next(main).getStringExtra("url"));
        // A banner tap also reports the click, with a form field of value 5.
        assertTrue(sent(backend, "/index.php/api/bannerClick", "5"));
        tap("tv_more");
        assertTrue(open(main) instanceof EveryDayLawActivity);
    }

    @Test
    public void aBannerLinkWithAQueryGetsThePhoneAsOneMoreParameter() throws Exception {
        Path api = folder.getRoot().toPath().resolve("index.php/api");
        String feed = Files.readString(api.resolve("getIndexData.json"));
        // Giving the feed banner link a query of its own makes the app join the phone with "&"
        // instead of "?".
        Files.writeString(api.resolve("getIndexData.json"), feed.replace("example.com/week", "example.com/week?from=app"));
        Files.createDirectories(api.resolve("lawBanner"));
        // The law banner list answer is created here because the copied data has no lawBanner
        // folder, and its link also carries a query.
        Files.writeString(api.resolve("lawBanner/getList.json"), "{\"status\":1,\"msg\":\"ok\",\"data\":[{\"id\":6,\"title\":\"Law day\",\"link\":\"https://www.example.com/law?from=app\",\"need_login\":0}]}");
        try {
            MainActivity main = login();
            shown("uvp_banner").findViewById(R.id.iv_img).performClick();
            assertEquals("https://www.example.com/week?from=app&phone=13800000000", ContentRun.next(main).getStringExtra("url"));
            tap("flLaw");
            // Switching to the law section with flLaw and waiting lets its banner load before its
            // image is tapped.
            tick(20);
            shown("lawBanner").findViewById(R.id.iv_img).performClick();
            assertEquals("https://www.example.com/law?from=app&phone=13800000000", ContentRun.next(main).getStringExtra("url"));
        } finally {
            // Only the home feed answer is rewritten back to the text read at the start of the
            // test.
            Files.writeString(api.resolve("getIndexData.json"), feed);
        }
    }

    @Test
    public void dailyLawSearchSendsTheKeyword() {
        MainActivity main = login();
        tap("tv_more");
        Activity law = open(main);
        assertTrue(texts(law).contains("Overtime pay rules"));
        ((SearchBtView) law.findViewById(R.id.sbv_view)).getEditText().setText("deposit");
        tap("btnSearch");
        // The keyword typed into the search view's edit text must reach the articles request as a
        // whole form field.
        assertTrue(sent(backend, "/index.php/api/articles/get", "deposit"));
        tapIn("Overtime pay rules", "sl_layout");
        Intent article = ContentRun.next(law);
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        // The article is read from the started intent only: it targets WebActivity with a url
        // ending in the article id and inapp=1.
        assertTrue(article.getStringExtra("url").endsWith("everyDayLaw?id=61&inapp=1"));
    }

    @Test
    public void findALawyerAndReadTheirDetails() {
        MainActivity main = login();
        tap("tv_law_more");
        LawyerTeamActivity team = open(main);
        // A null id makes tapIn tap the whole row, which is the list item whose parent is the
        // RecyclerView.
        tapIn("Zhang Wei", null);
        LawyerDetailsActivity details = open(team);
        assertTrue(texts(details).toString(), texts(details).contains("所在律所：West Lake Law Office"));
        // Opening details sends a request carrying the lawyer's id, 41, as a form field.
        assertTrue(sent(backend, "/index.php/api/LawyerGetDetail", "41"));
    }
}

/*
 * Serves three fixed JSON envelopes from a temporary folder through StubBackend and reads them
 * with Retrofit using CustomGsonConverterFactory, checking the outcome for each status. The files
 * are written before the backend starts, and the backend is closed after all the tests.
 */
package com.belratro.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.garrerix.backend.StubBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.nio.file.Files;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/** The envelope rule every app request goes through: status 1 is data, 2 is "not logged in", anything else an error. */
public class CustomGsonConverterFactoryTest {

    interface Api {
        @GET("/api/{name}")
        Call<BaseModel<String>> get(@retrofit2.http.Path("name") String name);
    }

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubBackend backend;
    private static Api api;

    @BeforeClass
    public static void start() throws Exception {
        // Each file is named after the name the tests pass to get.
        java.nio.file.Path api = folder.getRoot().toPath().resolve("api");
        Files.createDirectories(api);
        Files.writeString(api.resolve("ok.json"), "{\"status\":1,\"msg\":\"\",\"data\":\"home\"}");
        Files.writeString(api.resolve("login.json"), "{\"status\":2,\"msg\":\"please log in\"}");
        Files.writeString(api.resolve("refused.json"), "{\"status\":0,\"msg\":\"phone already bound\"}");
        backend = StubBackend.start(folder.getRoot().toPath());
        CustomGsonConverterFactoryTest.api = new Retrofit.Builder().baseUrl(backend.url())
                .addConverterFactory(CustomGsonConverterFactory.create()).build().create(Api.class);
    }

    @AfterClass
    public static void stop() {
        backend.close();
    }

    @Test
    public void statusOneGivesTheData() throws Exception {
        // Status 1 is unwrapped to the envelope's data field.
        assertEquals("home", api.get("ok").execute().body().getData());
    }

    @Test
    public void otherStatusesBecomeCustomHttpExceptions() throws Exception {
        // Status 2 fails with code 4001 and a fixed message that replaces the server's msg. Status
        // 0 fails with code 4000 and keeps the server's msg as the message.
        assertFails("login", 4001, "未登录");
        assertFails("refused", 4000, "phone already bound");
    }

    private static void assertFails(String name, int code, String message) throws Exception {
        // The converter throws while execute() parses the body, so the exception comes out of
        // execute itself.
        try {
            api.get(name).execute();
            // Reaching this line means the call returned normally, which fails the test.
            fail(name + " should fail");
        } catch (CustomHttpException e) {
            assertEquals(code, e.getCode());
            assertEquals(message, e.getMessage());
        }
    }
}

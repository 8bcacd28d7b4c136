/*
 * Drives StatisticConfigFetcher against a local MockWebServer whose status and body the test
 * changes between calls. It first checks the parsed config and the signed POST. It then checks
 * which AppException type comes back for an unparsable body, an error status and a stopped server.
 */
package statistics.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altocumulus.statistics.AppInfo;
import com.altocumulus.statistics.exception.AppException;
import com.altocumulus.statistics.models.StatisticConfigR;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import auth.RequestSigner;
import okhttp3.mockwebserver.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticConfigFetcherTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Volatile because the dispatcher reads reply and code on the server's thread while the test
     * thread changes them.
     */
    private volatile String reply;
    private volatile int code = 200;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Fetches from the sea host and waits (idling the main looper) for the callback's result. */
    private Object fetch() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        StatisticConfigFetcher.fetchStatisticConfig("http://127.0.0.1:47231/sea/v1/getConfig",
                new StatisticCallback<StatisticConfigR>() {
                    public void onSuccess(StatisticConfigR r) { result.set(r); }
                    public void onError(AppException e) { result.set(e); }
                });
        // Runs up to 500 rounds of about 10 ms, roughly 5 seconds. Each round idles the main
        // looper so anything posted there, such as the callback, can run. The method returns null
        // if no result came.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void fetchPostsSignedBodyAndHandsBackParsedConfig() throws Exception {
        // Answers every request with whatever code and reply hold at that moment, so later fetches
        // see the changed values.
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(code).setBody(reply);
            }
        });
        // The reply is set before the server starts, so the first request already gets a config
        // with uploadInterval 60.
        reply = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"uploadEnabled\":true,\"uploadInterval\":60}}";
        server.start(47231);
        StatisticConfigR config = (StatisticConfigR) fetch();
        assertEquals(200, config.getCode());
        assertEquals(60, config.getData().getUploadInterval());

        RecordedRequest request;
        // Skips requests to other paths; a null from the 5-second timeout ends the test with an
        // exception.
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        } while (!request.getPath().equals("/sea/v1/getConfig"));
        assertEquals("POST", request.getMethod());
        String body = request.getBody().readUtf8();
        String token = request.getHeader("X-WeshareAuth-Token");
        long expires = Long.parseLong(token.split(":")[1]);
        // The expiry is expected near now plus 1800 seconds, within 60 seconds either way.
        assertEquals(System.currentTimeMillis() / 1000 + 1800, expires, 60);
        // As in the uploader test, the signed path drops the /sea prefix and the query is empty.
        assertEquals(new RequestSigner(AppInfo.appKey, AppInfo.appSecret)
                .sign("/v1/getConfig", "POST", "", body, expires), token);
        assertTrue(token.startsWith("example-stat-key:"));

        // A reply that does not parse ends in the JSON error; an error status or no server in the IO error.
        reply = "<html>busy</html>";
        // An HTML body with status 200 fails to parse as JSON, giving JSONEXCEPTION.
        assertEquals(AppException.ExcetionType.JSONEXCEPTION, ((AppException) fetch()).getType());
        code = 500;
        reply = "{\"code\":500,\"msg\":\"server error\"}";
        // A 500 status gives IOEXCEPTION even though the body is valid JSON.
        assertEquals(AppException.ExcetionType.IOEXCEPTION, ((AppException) fetch()).getType());
        server.shutdown();
        // With the server stopped the connection fails, giving IOEXCEPTION too.
        assertEquals(AppException.ExcetionType.IOEXCEPTION, ((AppException) fetch()).getType());
    }
}

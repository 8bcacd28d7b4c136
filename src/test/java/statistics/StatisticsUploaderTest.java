/*
 * Sends one ACQ03Info click record through StatisticsUploader.uploadAcq03 to a local
 * MockWebServer. It then checks the JSON "data" fields and the signed auth header of the request
 * that reached the metrics path.
 */
package statistics;

import static org.junit.Assert.*;

import com.altocumulus.statistics.AppInfo;
import com.altocumulus.statistics.exception.AppException;
import com.id.main.model.ACQ03Info;

import java.util.concurrent.*;

import app.device.UserSession;
import auth.RequestSigner;
import okhttp3.mockwebserver.*;
import statistics.network.StatisticCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUploaderTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void clickUploadReachesMetricsWithItsFields() throws Exception {
        QueueDispatcher answerAll = new QueueDispatcher();
        // Fail-fast with a default response makes the dispatcher answer any request with an empty
        // 200 reply, however many requests arrive.
        answerAll.setFailFast(new MockResponse());
        server.setDispatcher(answerAll);
        // The fixed port 47231 is the same one StatisticConfigFetcherTest uses.
        server.start(47231);
        ACQ03Info info = new ACQ03Info();
        info.setEleId("btn_next");
        info.setPath("splash");
        // The callback may run on another thread, and this queue hands back either the text or the
        // AppException; poll waits up to 5 seconds.
        final BlockingQueue<Object> result = new LinkedBlockingQueue<>();
        StatisticsUploader.uploadAcq03(info, new StatisticCallback<String>() {
            public void onSuccess(String text) { result.add(text); }
            public void onError(AppException e) { result.add(e); }
        });
        // Success carries the empty body of the default reply. An AppException, or null after the
        // timeout, fails this check.
        assertEquals("", result.poll(5, TimeUnit.SECONDS));

        RecordedRequest request;
        String body;
        // Other requests may reach the server first, so requests are read until one hits
        // /sea/v1/metrics with "acq03" in its body. A 5-second timeout returns null and ends the
        // test with an exception.
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
            body = request.getBody().readUtf8();
        } while (!request.getPath().equals("/sea/v1/metrics") || !body.contains("acq03"));
        JSONObject data = new JSONObject(body).getJSONObject("data");
        assertEquals("btn_next", data.getString("eleId"));
        assertEquals("splash", data.getString("path"));
        assertEquals(UserSession.getZuid(), data.getString("zuid"));
        assertFalse(data.getString("zuid").isEmpty());
        assertFalse(data.getString("ch").isEmpty());
        assertEquals("1.0.4", data.getString("swv"));
        String token = request.getHeader("X-WeshareAuth-Token");
        // The token's second colon-separated part is the expiry passed to the signer. The signed
        // path is /v1/metrics, without the /sea prefix, with an empty query.
        assertEquals(new RequestSigner(AppInfo.appKey, AppInfo.appSecret).sign("/v1/metrics", "POST", "",
                body, Long.parseLong(token.split(":")[1])), token);
    }
}

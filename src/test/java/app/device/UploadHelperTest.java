package app.device;

import static org.junit.Assert.*;

import com.id.main.model.IDCard02Info;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UploadHelperTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void idCardInfoIsStoredThenEveryStoredRowUploaded() throws Exception {
        QueueDispatcher answerAll = new QueueDispatcher();
        answerAll.setFailFast(new MockResponse());
        server.setDispatcher(answerAll);
        server.start(47231);
        IDCard02Info earlier = new IDCard02Info();
        earlier.setMid("earlier.jpg");
        assertTrue(earlier.save());
        new UploadHelper<IDCard02Info>().uploadIdCardInfo(RuntimeEnvironment.getApplication(),
                new IDCard02Info(), "card.jpg");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        String body;
        do {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            body = request.getPath().equals("/sea/v1/metrics") ? request.getBody().readUtf8() : "";
        } while (!body.contains("idcard02"));
        JSONArray rows = new JSONObject(body).getJSONArray("data");
        assertEquals(2, rows.length());
        assertEquals("earlier.jpg", rows.getJSONObject(0).getString("mid"));
        assertEquals("card.jpg", rows.getJSONObject(1).getString("mid"));
        assertEquals(UserSession.getZuid(), rows.getJSONObject(1).getString("zuid"));
    }
}

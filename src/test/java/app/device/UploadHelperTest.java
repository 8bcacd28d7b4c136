/*
 * Robolectric test that runs UploadHelper against a MockWebServer on port 47231. It checks that
 * stored IDCard02Info rows go out together with the new one, are deleted after a 200, and are kept
 * and sent again after a 500.
 */
package app.device;

import static org.junit.Assert.*;

import com.id.main.model.IDCard02Info;

import com.id.main.LocalServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UploadHelperTest {
    /**
     * Shut down after each test, so the fixed port is free again.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Sends one ID-card record and returns the mids of the rows that the idcard02 upload carried. */
    private List<String> send(BlockingQueue<String> uploads, String imgPath) throws Exception {
        // A fresh IDCard02Info with this image path; the asserts show that the new row's mid in
        // the upload equals the path.
        new UploadHelper<IDCard02Info>().uploadIdCardInfo(RuntimeEnvironment.getApplication(),
                new IDCard02Info(), imgPath);
        // Advances the main looper by a second so that posted and delayed work runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Waits up to five seconds for the idcard02 request; null means none came.
        String body = uploads.poll(5, TimeUnit.SECONDS);
        assertNotNull(body);
        JSONArray rows = new JSONObject(body).getJSONArray("data");
        List<String> mids = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            mids.add(rows.getJSONObject(i).getString("mid"));
        }
        // The last row, the one just added, carries the session's zuid.
        assertEquals(UserSession.getZuid(), rows.getJSONObject(rows.length() - 1).getString("zuid"));
        return mids;
    }

    @Test
    public void storedRowsAreUploadedUntilTheServerAcceptsThem() throws Exception {
        final BlockingQueue<String> uploads = new LinkedBlockingQueue<>();
        final AtomicInteger code = new AtomicInteger(200);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                // Other requests get an empty 200, so only the idcard02 upload is recorded and
                // given the test's code.
                if (!body.contains("\"idcard02\"")) {
                    return new MockResponse();
                }
                uploads.add(body);
                return new MockResponse().setResponseCode(code.get());
            }
        });
        server.start(47231);
        IDCard02Info earlier = new IDCard02Info();
        earlier.setMid("earlier.jpg");
        // A row saved before the first send must go out with it.
        assertTrue(earlier.save());

        // The first upload carries earlier.jpg, then card.jpg; after the 200 both are deleted, so
        // the second upload carries second.jpg alone.
        assertEquals(Arrays.asList("earlier.jpg", "card.jpg"), send(uploads, "card.jpg"));
        LocalServer.waitFor("accepted rows deleted", () -> DataSupport.findAll(IDCard02Info.class).isEmpty());
        assertEquals(Arrays.asList("second.jpg"), send(uploads, "second.jpg"));
        LocalServer.waitFor("accepted rows deleted", () -> DataSupport.findAll(IDCard02Info.class).isEmpty());

        // refused: the row stays and goes again with the next one
        code.set(500);
        assertEquals(Arrays.asList("third.jpg"), send(uploads, "third.jpg"));
        // After the 500, third.jpg stays stored, so the fourth send carries third.jpg and
        // fourth.jpg.
        assertEquals(Arrays.asList("third.jpg", "fourth.jpg"), send(uploads, "fourth.jpg"));
    }
}

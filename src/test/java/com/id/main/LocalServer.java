/*
 * Runs a MockWebServer on a fixed port as a JUnit rule and records each request as its path, a
 * space and its UTF-8 body. It answers each request from codes. Tests set codes before or during
 * the test, then call await or waitFor to poll the record until the expected request appears.
 */
package com.id.main;

import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.rules.ExternalResource;

/** Plays the app's servers on app.host's port; codes maps a path prefix to its answer (0: no answer). */
public class LocalServer extends ExternalResource {
    public final Map<String, Integer> codes = new ConcurrentHashMap<>();
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                seen.add(r.getPath() + " " + r.getBody().readUtf8());
                // The first matching prefix in the map's iteration order wins, so overlapping
                // prefixes have no defined winner. Paths that match nothing get 200 with body {}.
                for (Map.Entry<String, Integer> e : codes.entrySet()) {
                    if (r.getPath().startsWith(e.getKey())) {
                        // Zero drops the connection after the request is read, so the client sees
                        // a failed call rather than a status code.
                        return e.getValue() == 0 ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
                                : new MockResponse().setResponseCode(e.getValue());
                    }
                }
                return new MockResponse().setBody("{}");
            }
        });
        // start throws if another server, such as one a test opened itself, still holds this port.
        server.start(47231);
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Waits for a request to path whose body holds every text. */
    public void await(String path, String... texts) {
        waitFor(path + " " + List.of(texts) + " in " + seen, () -> seen.stream().anyMatch(s -> s.startsWith(path) && List.of(texts).stream().allMatch(s::contains)));
    }

    /**
     * Polls done up to 100 times, 50 ms apart, so it gives up after about 5 s and fails with what
     * as the message.
     */
    public static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 100; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out: " + what);
    }
}

/*
 * Tests the application's start-up path and its network setup under Robolectric. The start-up
 * tests reset the static initialized flags and config, then trigger start-up through onCreate or
 * an activity. They count analytics trackers with trackers, which sends a probe event and returns
 * what the AppsFlyer library recorded. The certificate test serves HTTPS from a MockWebServer and
 * expects the client built by initNetwork to refuse it.
 */
package com.zz.framework.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.appsflyer.AppsFlyerLib;
import com.id.main.BaseApplication;
import com.id.main.activity.SplashActivity;
import com.id.main.model.UserInfoDB;
import com.squareup.okhttp.Request;
import com.zz.common.network.http.HttpClientManager;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import analytics.Analytics;
import app.device.AppConfig;
import okhttp3.Protocol;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSupportTest {

    /** Trackers that got an "af_" event (one AppsFlyerTracker each); the last one's values. */
    private static List<AppsFlyerLib.TrackedEvent> trackers() {
        List<AppsFlyerLib.TrackedEvent> events = AppsFlyerLib.getInstance().getTrackedEvents();
        // Clearing first leaves only the probe's events to count.
        events.clear();
        Analytics.logEvent(RuntimeEnvironment.getApplication(), "af_probe");
        return events;
    }

    /** Start-up sets the config up first, restores the stored user before the analytics see it, adds the trackers once. */
    @Test
    public void startUpRunsCallbacksOnce() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        UserInfoDB user = new UserInfoDB();
        user.setUserToken("tok");
        user.setUserGID("g7");
        user.save();
        // The runner's own start-up has already added trackers, so the count must grow by exactly
        // one.
        int before = trackers().size();
        // Resetting the flags and config makes onCreate run the full start-up again in the same
        // process.
        AppSupport.initialized = false;
        AppSupport.config = null;
        AppConfig.initialized = false;
        app.onCreate();
        // Starting an activity after onCreate must not run start-up a second time, which would add
        // another tracker.
        Robolectric.buildActivity(SplashActivity.class).setup();
        List<AppsFlyerLib.TrackedEvent> events = trackers();
        assertEquals(before + 1, events.size());
        // ugid holds the gid saved above, which shows the user was restored before the tracker saw
        // the event.
        assertEquals("g7", events.get(0).getValues().get("ugid"));
        assertTrue(AppSupport.initialized && AppConfig.initialized);
        assertEquals(Config.BuildType.ONLINE, AppSupport.config.getBuildType());
        assertEquals("tok", AppConfig.userToken);
    }

    /** An activity created before the app was set up runs the start-up then. */
    @Test
    public void activityStartsAppNotSetUp() {
        int before = trackers().size();
        // Only the flag is reset, so the activity runs start-up with the existing config, and one
        // more tracker shows it ran once.
        AppSupport.initialized = false;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppSupport.initialized);
        assertEquals(before + 1, trackers().size());
    }

    /** A build that is not online still refuses a server whose certificate the device does not trust. */
    @Test
    public void testBuildChecksServerCertificate() throws Exception {
        // The key store resource holds the certificate and key the test server presents.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/localhost.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        MockWebServer server = new MockWebServer();
        server.useHttps(tls.getSocketFactory(), false);
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        // The queued response lets a call that gets through reach fail instead of hanging.
        server.enqueue(new MockResponse());
        server.start();
        // Debug mode with the RD build type is the non-online setup under test; both are static,
        // so finally restores them.
        BaseApplication.isDebug = true;
        AppSupport.config.setBuildType(Config.BuildType.RD);
        try {
            ((BaseApplication) RuntimeEnvironment.getApplication()).initNetwork();
            HttpClientManager.getInstance().getClient()
                    .newCall(new Request.Builder().url(server.url("/").toString()).build()).execute();
            fail("a certificate that nothing trusts was accepted");
        } catch (SSLException expected) {
        } finally {
            BaseApplication.isDebug = false;
            AppSupport.config.setBuildType(Config.BuildType.ONLINE);
            server.shutdown();
        }
    }
}

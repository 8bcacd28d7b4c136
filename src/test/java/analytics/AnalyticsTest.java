/*
 * Robolectric test that sends one event through Analytics and finds it in both the Firebase and
 * the AppsFlyer recorders, each holding the event name, the caller's values and the channel, with
 * AppsFlyer also carrying zuid. It then checks the overload that takes no context.
 */
package analytics;

import android.app.Application;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.AppChannelUtil;
import app.device.UserSession;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void eventReachesEveryTrackerWithCommonProperties() {
        Application app = RuntimeEnvironment.getApplication();
        List<FirebaseAnalytics.LoggedEvent> fb = FirebaseAnalytics.getInstance(app).getLoggedEvents();
        List<AppsFlyerLib.TrackedEvent> af = AppsFlyerLib.getInstance().getTrackedEvents();
        // The recorders are shared lists, so clearing them keeps events from start-up out of the
        // checks, which each read the last entry.
        fb.clear();
        af.clear();
        // The expected channel comes from the same helper, so the test does not fix its value.
        String channel = AppChannelUtil.getAppChannel(app);
        Map<String, String> values = new HashMap<>();
        values.put("step", "2");

        // BaseApplication's start-up added the trackers and the common properties
        Analytics.logEvent(app, "af_open", values);
        Bundle fbParams = fb.get(fb.size() - 1).getParams();
        assertEquals("af_open", fb.get(fb.size() - 1).getName());
        assertEquals("2", fbParams.getString("step"));
        // channel is not among the caller's values, so finding it shows that a common property was
        // merged in.
        assertEquals(channel, fbParams.getString("channel"));
        AppsFlyerLib.TrackedEvent afEvent = af.get(af.size() - 1);
        assertEquals("af_open", afEvent.getName());
        assertEquals("2", afEvent.getValues().get("step"));
        assertEquals(channel, afEvent.getValues().get("channel"));
        // a fresh start has its zuid already
        assertFalse(afEvent.getValues().get("zuid").toString().isEmpty());
        assertEquals(UserSession.getZuid(), afEvent.getValues().get("zuid"));

        // the context-free call puts its value under "value"
        Analytics.logEvent("af_fail", "boom");
        assertEquals("boom", af.get(af.size() - 1).getValues().get("value"));
        // The common channel is added on this overload as well.
        assertEquals(channel, af.get(af.size() - 1).getValues().get("channel"));
    }
}

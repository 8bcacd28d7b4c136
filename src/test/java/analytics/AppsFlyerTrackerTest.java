/*
 * Robolectric tests of the app's AppsFlyer handling. convert feeds conversion data to the listener
 * registered with the AppsFlyer stub and reads back the stored "adchannel" pref, while the
 * LocalServer rule records and answers the app's HTTP calls. The tests cover how the channel is
 * chosen from install data, its upload, the repeated channel change until the server accepts it,
 * and which events AppsFlyerTracker forwards.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import com.appsflyer.AppsFlyerLib;
import com.id.main.BaseApplication;
import com.id.main.LocalServer;
import com.id.main.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Application;

import app.device.AppConfig;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTrackerTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void clear() {
        // Each test starts with ugid empty and with channelIsUpdateSuccess false.
        AppConfig.ugid = "";
        PrefUtil.putBoolean("channelIsUpdateSuccess", false);
    }

    /** Hands conversion data (key, value, ...) to the listener the app gave AppsFlyer; returns the channel kept. */
    private static String convert(String... pairs) {
        // Clearing the pref first means an empty result shows that this call stored nothing.
        PrefUtil.putString("adchannel", "");
        Map<String, Object> data = new HashMap<>();
        // Arguments are read as key, value pairs; an odd count would throw at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        AppsFlyerLib.getInstance().getConversionListener().onConversionDataSuccess(data);
        return PrefUtil.getString("adchannel");
    }

    /** An organic install keeps the default channel and uploads it as an install; it signs no one in. */
    @Test
    public void organicInstallGetsDefaultChannel() {
        String channel = RuntimeEnvironment.getApplication().getString(R.string.gp_default_channel);
        assertEquals(channel, convert("af_status", "Organic"));
        assertEquals(false, BaseApplication.isLoggedIn);
        // The metrics upload must carry the install marker and this channel.
        server.await("/sea/v1/metrics", "\"install\"", "\"channel\":\"" + channel + "\"");
    }

    /** The channel from the campaign, the fixed codes, and no channel without a status or once the server took one. */
    @Test
    public void channelRules() {
        // Campaign digits become the channel even when media_source is set: spring_1500211111
        // gives 1500211111, and ad1500299999x on the next line gives 1500299999.
        assertEquals("1500211111", convert("af_status", "Non-organic", "media_source", "x", "campaign", "spring_1500211111"));
        assertEquals("1500299999", convert("af_status", "Non-organic", "campaign", "ad1500299999x"));
        // With no such digits, the media source picks a fixed code: Facebook Ads gives 1500225004,
        // googleadwords_int 1500220004, and restricted 1500239004 even without a campaign.
        assertEquals("1500225004", convert("af_status", "Non-organic", "media_source", "Facebook Ads", "campaign", "c"));
        assertEquals("1500220004", convert("af_status", "Non-organic", "media_source", "googleadwords_int", "campaign", "c"));
        assertEquals("1500239004", convert("af_status", "Non-organic", "media_source", "restricted"));
        // An empty af_status stores no channel, yet the raw data still goes to the userappsflyer
        // path, as the next line waits for.
        assertEquals("", convert("af_status", "", "campaign", "only_data"));
        server.await("/ostrader/varanus/appsflyer/userappsflyer", "only_data");
        // Once channelIsUpdateSuccess is true, even an organic install stores no channel.
        PrefUtil.putBoolean("channelIsUpdateSuccess", true);
        assertEquals("", convert("af_status", "Organic"));
    }

    /** The user's channel change counts only when the server answers 200. */
    @Test
    public void channelChangeKeptOn200() throws Exception {
        AppConfig.ugid = "g1";
        // The channel-change endpoint answers 500, so the first attempt fails.
        server.codes.put("/ostrader/userinfo/user/updateregsubchannel", 500);
        convert("af_status", "Organic");
        // The request carries the ugid g1 set above.
        server.await("/ostrader/userinfo/user/updateregsubchannel", "g1");
        // The pause gives a late write of the flag time to appear before the test asserts that it
        // stayed false.
        Thread.sleep(300);
        assertEquals(false, PrefUtil.getBoolean("channelIsUpdateSuccess", false));
        // With the code override cleared, the next attempt must set the flag.
        server.codes.clear();
        convert("af_status", "Organic");
        LocalServer.waitFor("channelIsUpdateSuccess", () -> PrefUtil.getBoolean("channelIsUpdateSuccess", false));
    }

    @Test
    public void forwardsOnlyAfEventsAndSetsUserId() {
        Application app = RuntimeEnvironment.getApplication();
        AppsFlyerTracker tracker = new AppsFlyerTracker(app);
        List<AppsFlyerLib.TrackedEvent> af = AppsFlyerLib.getInstance().getTrackedEvents();
        af.clear();
        Map<String, String> values = new HashMap<>();
        values.put("k", "v");
        // Only AF_login and af_pay pass; onStart, the mixed-case Af_x, and xaf_y, which holds af_
        // but not at its start, are dropped.
        for (String e : new String[] {"AF_login", "af_pay", "onStart", "Af_x", "xaf_y"}) {
            tracker.trackEvent(app, e, values);
        }
        List<String> names = new ArrayList<>();
        for (AppsFlyerLib.TrackedEvent e : af) {
            names.add(e.getName());
        }
        assertEquals(Arrays.asList("AF_login", "af_pay"), names);
        // The values reach AppsFlyer unchanged.
        assertEquals(values, af.get(0).getValues());

        tracker.setUserId("u7");
        // setUserId becomes AppsFlyer's customer user id.
        assertEquals("u7", AppsFlyerLib.getInstance().getCustomerUserId());
    }
}

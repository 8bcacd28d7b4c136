package analytics;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTrackerTest {
    @Test
    public void forwardsOnlyAfEventsAndSetsUserId() {
        Application app = RuntimeEnvironment.getApplication();
        AppsFlyerTracker tracker = new AppsFlyerTracker(app);
        List<AppsFlyerLib.TrackedEvent> af = AppsFlyerLib.getInstance().getTrackedEvents();
        af.clear();
        Map<String, String> values = new HashMap<>();
        values.put("k", "v");
        for (String e : new String[] {"AF_login", "af_pay", "onStart", "Af_x", "xaf_y"}) {
            tracker.trackEvent(app, e, values);
        }
        List<String> names = new ArrayList<>();
        for (AppsFlyerLib.TrackedEvent e : af) {
            names.add(e.getName());
        }
        assertEquals(Arrays.asList("AF_login", "af_pay"), names);
        assertEquals(values, af.get(0).getValues());

        tracker.setUserId("u7");
        assertEquals("u7", AppsFlyerLib.getInstance().getCustomerUserId());
    }
}

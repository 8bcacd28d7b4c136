/*
 * Checks that FirebaseTracker logs nothing for lifecycle event names, leaves null values out of
 * the bundle, and puts the whole value map, as its toString text, under "data".
 */
package analytics;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTrackerTest {
    @Test
    public void skipsLifecycleAndNullValuesAndPutsMapUnderData() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseTracker tracker = new FirebaseTracker(app);
        List<FirebaseAnalytics.LoggedEvent> fb = FirebaseAnalytics.getInstance(app).getLoggedEvents();
        fb.clear();
        // Each of these six names, onDestory spelled as it stands, produces no event.
        for (String e : new String[] {"onStart", "onCreate", "onResume", "onPause", "onStop", "onDestory"}) {
            tracker.trackEvent(app, e, new HashMap<>());
        }
        assertTrue(fb.isEmpty());

        Map<String, String> values = new HashMap<>();
        values.put("a", "1");
        values.put("gone", null);
        // The caller's own data entry is replaced: the bundle's data is values.toString(), text
        // that includes gone=null and data=mine.
        values.put("data", "mine");
        tracker.trackEvent(app, "onBuy", values);
        assertEquals(1, fb.size());
        Bundle params = fb.get(0).getParams();
        assertEquals("onBuy", fb.get(0).getName());
        assertEquals("1", params.getString("a"));
        // A null value is left out of the bundle rather than stored.
        assertFalse(params.containsKey("gone"));
        assertEquals(values.toString(), params.getString("data"));
    }
}

package analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analytics facade: each call hands the event, with the common properties merged in,
 * to every tracker added.
 */
public final class Analytics {

    /**
     * A service that receives the app's events.
     */
    public interface AnalyticsTracker {
        void trackEvent(Context context, String eventName, Map eventValues);

        void setUserId(String userId);
    }

    private static final List<AnalyticsTracker> trackers = new ArrayList<>();
    private static Map<String, String> commonProperties = new HashMap<>();
    // used by the calls that have no context
    private static Context context;

    private Analytics() {
    }

    public static void init(Context context, String key, String type) {
        Analytics.context = context;
    }

    public static void addTracker(AnalyticsTracker tracker) {
        trackers.add(tracker);
    }

    public static void setCommonProperties(Map<String, String> properties) {
        commonProperties = properties;
    }

    /**
     * Sends the event with the common properties plus values (may be null) to every tracker.
     */
    public static void trackEvent(Context context, String event, Map<String, String> values) {
        HashMap<String, String> map = new HashMap<>(commonProperties);
        if (values != null) {
            map.putAll(values);
        }
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackEvent(context, event, map);
        }
    }

    public static void logEvent(Context context, String event) {
        trackEvent(context, event, null);
    }

    public static void logEvent(Context context, String event, Map<String, String> values) {
        trackEvent(context, event, values);
    }

    /**
     * Sends the event with value under "value", on the context given to init.
     */
    public static void logEvent(String event, String value) {
        Map<String, String> values = new HashMap<>();
        values.put("value", value);
        trackEvent(context, event, values);
    }

    public static void recordClick(Activity activity, String event) {
        trackEvent(activity, event, null);
    }

    public static void recordEvent(Activity activity, String event) {
        trackEvent(activity, event, null);
    }

    public static void recordEventWithParams(Activity activity, String event, Map<String, String> params) {
        trackEvent(activity, event, params);
    }
}

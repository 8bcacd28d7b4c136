// Stand-in for the AppsFlyer SDK: keeps what it is handed so that a run can play the service's part; no network.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    /** One event handed to trackEvent. */
    public static final class TrackedEvent {
        private final String name;
        private final Map<String, Object> values;

        TrackedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }

        public String getName() {
            return name;
        }

        public Map<String, Object> getValues() {
            return values;
        }
    }

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean tracking;
    private boolean debugLog;
    private String customerUserId;
    private final List<TrackedEvent> trackedEvents = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void startTracking(Context context) {
        tracking = true;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        trackedEvents.add(new TrackedEvent(eventName, eventValues));
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    // Getters for a run that plays the service's part.

    public String getDevKey() {
        return devKey;
    }

    /** The listener handed to init; call it to deliver conversion data. */
    public AppsFlyerConversionListener getConversionListener() {
        return conversionListener;
    }

    public boolean isTracking() {
        return tracking;
    }

    public boolean isDebugLog() {
        return debugLog;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }

    /** The live list of tracked events, oldest first; a test may clear it. */
    public List<TrackedEvent> getTrackedEvents() {
        return trackedEvents;
    }
}

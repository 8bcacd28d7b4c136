/*
 * Forwards analytics events to Firebase, dropping lifecycle-named events and flattening each event
 * map into a Bundle of string values.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import util.Logger;

public class FirebaseTracker implements Analytics.AnalyticsTracker {

    FirebaseAnalytics firebaseAnalytics = null;

    public FirebaseTracker(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void trackEvent(Context context, String eventName, Map eventValues) {
        // 过滤生命周期事件
        switch (eventName) {
            case "onStart":
            case "onCreate":
            case "onResume":
            case "onPause":
            case "onStop":
            case "onDestory":
                return;
            default:
                break;
        }
        try {
            Bundle params = new Bundle();
            // Null values are skipped, and every other key and value becomes a string, so numbers
            // arrive in Firebase as text.
            for (Object p : eventValues.keySet()) {
                if (null != eventValues.get(p)) {
                    params.putString(p.toString(), eventValues.get(p).toString());
                }
            }
            // The whole map's text is also added under data, replacing any value stored under that
            // key above.
            params.putString("data", eventValues.toString());
            firebaseAnalytics.logEvent(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("firebase analytics failed");
        }
    }

    @Override
    public void setUserId(String userId) {
        firebaseAnalytics.setUserId(userId);
    }
}

/*
 * Works out how many SIMs are active, reports the result as an analytics event together with the
 * device model and OS version, and returns it as a string.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;

import com.zz.common.utils.dualsim.DualSimManager;

import java.util.HashMap;

import analytics.Analytics;
import common.DeviceInfo;
import util.ApplicationHolder;

public class DualSimReporter {
    public static String getDualSimState(Context context) {
        String state = "1";
        HashMap<String, String> parms = new HashMap<>();
        parms.put("DeviceModel", DeviceInfo.getDeviceModel());
        parms.put("DeviceOsVersion", DeviceInfo.getSystemVersion());
        try {
            // From API 22 the count of active subscriptions is used, so the result can be "0" or
            // "2"; older versions ask DualSimManager whether a second SIM exists, giving "2" or
            // "1".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                state = "" + SubscriptionManager.from(context).getActiveSubscriptionInfoCount();
            else
                state = DualSimManager.getInstance().getSimSlot(context).getSimCard(context).hasSecondSim() ? "2" : "1";

            parms.put("DualSim", state);
            Analytics.trackEvent(ApplicationHolder.getApplication(), "onDualSim", parms);
        } catch (Exception e) {
            parms.put("DualSim", state);
            parms.put("Exception", e.getMessage() + "");
            Analytics.trackEvent(ApplicationHolder.getApplication(), "onDualSimError", parms);
        }
        return state;
    }
}

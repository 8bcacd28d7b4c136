package app.device;

import android.content.Context;
import android.text.TextUtils;

import com.id.main.R;

import util.PrefUtil;

/**
 * The app's channel: the ad channel from attribution, else the default one.
 */
public class AppChannelUtil {

    public static void initAdChannel(String channel) {
        PrefUtil.putString("adchannel", channel);
    }

    public static String getAppChannel(Context context) {
        String channel = PrefUtil.getString("adchannel");
        return TextUtils.isEmpty(channel) ? context.getString(R.string.gp_default_channel) : channel;
    }
}

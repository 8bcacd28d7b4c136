/*
 * Sets up AppsFlyer attribution. When install conversion data arrives, it picks a distribution
 * channel from that data and reports the channel to the app's servers and statistics. The
 * constructor initializes the SDK with a dev key and a conversion listener, starts tracking, then
 * sets debug logging. The listener reads af_status, media_source and campaign through
 * readAttribute, turns them into a channel via parseChannel or fixed values, and sends every
 * choice through updateChannel. updateChannel does nothing once the channelIsUpdateSuccess
 * preference is true. Apart from attribution, the tracker forwards only AF_ or af_ prefixed events
 * and the customer user id to AppsFlyer.
 */
package analytics;

import app.device.AppChannelUtil;
import app.device.AppConfig;
import app.device.UserSession;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.id.main.BaseApplication;
import com.id.main.R;
import com.id.main.frame.server.ServerAccessUtil;

import java.util.HashMap;
import java.util.Map;

import util.ApplicationHolder;
import util.Logger;
import util.PrefUtil;
import common.StringUtils;
import statistics.StatisticsUploader;

public class AppsFlyerTracker implements Analytics.AnalyticsTracker {

    private Context context;

    public AppsFlyerTracker(Context context) {
        this.context = context;
        AppsFlyerLib mAppsFlyerLib = AppsFlyerLib.getInstance();

        mAppsFlyerLib.init(context.getString(R.string.appsflyer_dev_key), new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                // The map is serialized before the null check, and Gson writes a null map as the
                // text null, so a missing map is still logged and uploaded as a log line.
                String mapString = new Gson().toJson(map);
                Log.i("TAG", "onConversionDataSuccess: " + mapString);
                StatisticsUploader.uploadLog01("AppsFlyerAnalytics" , "onConversionDataSuccess:" + mapString);

                String af_gp_default_channel = context.getResources().getString(R.string.gp_default_channel);

                if (map == null) {
                    return;
                }

                String mediasource = readAttribute(map, "media_source");
                String af_status = readAttribute(map, "af_status");
                // The raw conversion JSON goes to the server for every non-null map, even when
                // af_status turns out empty and no channel is chosen.
                ServerAccessUtil.uploadAFtoEnd(mapString);

                if (StringUtils.isEmpty(af_status)) {
                    return;
                }

                // Organic installs take the default channel from resources, Non-organic installs
                // try campaign-derived channels, and any other status is ignored.
                if ("Organic".equals(af_status)) {
                    updateChannel(af_gp_default_channel);
                } else if ("Non-organic".equals(af_status)) {
                    String campaign = readAttribute(map, "campaign");
                    if ("Facebook Ads".equals(mediasource)) {
                        attributeChannel(af_gp_default_channel, campaign, "Facebook Ads");
                    } else if ("googleadwords_int".equals(mediasource)) {
                        attributeChannel(af_gp_default_channel, campaign, "googleadwords_int");
                    } else if("restricted".equals(mediasource)){
                        updateChannel("1500239004");
                    } else if (!TextUtils.isEmpty(mediasource)) {
                        attributeChannel(af_gp_default_channel, campaign, "");
                    } else if (!TextUtils.isEmpty(campaign)) {
                        String channel = parseChannel(af_gp_default_channel, campaign);
                        if (!StringUtils.isEmpty(channel)) {
                            updateChannel(channel);
                        }
                    } else {
                        // af_channel is read only when both media_source and campaign are empty.
                        String af_channel = readAttribute(map, "af_channel");
                        if (!StringUtils.isEmpty(af_channel)) {
                            updateChannel(af_channel);
                        }
                    }
                }
            }

            // Nothing is updated when campaign is empty. When the campaign parse fails, Facebook
            // Ads or googleadwords_int gets its fixed channel, while an empty source leaves the
            // channel untouched.
            private void attributeChannel(String defaultChannel, String campaign, String source) {
                if (!TextUtils.isEmpty(campaign)) {
                    String analyticsChannel = parseChannel(defaultChannel, campaign);
                    if (!TextUtils.isEmpty(analyticsChannel)) {
                        updateChannel(analyticsChannel);
                    } else {
                        if(source.equals("Facebook Ads")) {
                            updateChannel("1500225004");
                        } else if (source.equals("googleadwords_int")) {
                            updateChannel("1500220004");
                        }
                    }
                }
            }

            @Override
            public void onConversionDataFail(String s) {
                Analytics.logEvent("onAFInstallCovFailure", s);
                Logger.debug("init appsflyer onInstallConversionFailure " + s);
                StatisticsUploader.uploadLog01("AppsFlyerAnalytics" , "onConversionDataFail s:" + s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {
                Analytics.logEvent("onAFAttrFailure", s);
                Logger.debug("init appsflyer onAttributionFailure " + s);
            }

            // Asks the server to move the current ugid to the new channel and logs onResetChannel,
            // but only once AppConfig is initialized and ugid is non-empty; otherwise only the
            // start log line is written.
            private void reSetUidChannel(String channel) {
                StatisticsUploader.uploadLog01("AppsFlyerAnalytics" , "reSetUidChannle start:" + channel);
                if(AppConfig.initialized) {
                    String ugid = AppConfig.ugid;
                    if(!TextUtils.isEmpty(ugid)) {
                        StatisticsUploader.uploadLog01("AppsFlyerAnalytics" , "reSetUidChannle chanel:" + channel);
                        ServerAccessUtil.changeChannel(ugid, channel);
                        Map<String, String> joMap = new HashMap<>();
                        joMap.put("changechannel", channel);
                        joMap.put("ugid", ugid);
                        Analytics.trackEvent(ApplicationHolder.getContext(), "onResetChannel", joMap);
                    }
                }
            }

            private void updateChannel(String channel) {

                // Once the channelIsUpdateSuccess preference is true, later conversion callbacks
                // leave the channel alone.
                if(PrefUtil.getBoolean("channelIsUpdateSuccess" , false)) {
                    return;
                }

                Map<String, String> joMap = new HashMap<>();
                // The ad channel is seeded only if none is stored, so a saved adchannel is kept
                // while the server reset and install upload still run.
                if (TextUtils.isEmpty(PrefUtil.getString("adchannel"))) {
                    AppChannelUtil.initAdChannel(channel);
                }
                reSetUidChannel(channel);
                joMap.put("channel", channel);
                joMap.put("ugid", AppConfig.ugid);
                joMap.put("zuid", UserSession.getZuid());
                // The install record is uploaded even when reSetUidChannel skipped the server
                // call, in which case ugid may be null or empty.
                StatisticsUploader.uploadInstall(joMap);
            }

        }, context);

        mAppsFlyerLib.startTracking(context);

        mAppsFlyerLib.setDebugLog(BaseApplication.isDebug);
    }

    /**
     * With a default channel of 1234567890, campaign spring_1299999999 returns 1299999999 from its
     * last segment. Campaign ad12345678901x has no underscore, so 12345 is found at index 2 and
     * 1234567890 is returned. Null is returned when neither rule matches.
     */
    private String parseChannel(String default_channel, String campaign) {
        // 取campaign最后一段10位、与默认渠道前两位相同的渠道号；
        // 否则取以默认渠道前五位开头的10位数字
        String inChannel = null;
        if (campaign.contains("_")) {
            String[] campaigns = campaign.split("_");
            String postfix = campaigns[campaigns.length - 1];
            if (!TextUtils.isEmpty(postfix)) {
               postfix = postfix.trim();
                if (postfix.length() == 10 && postfix.startsWith(default_channel.substring(0, 2))) {
                    inChannel = postfix;
                }
            }
        }
        if (TextUtils.isEmpty(inChannel) && campaign.contains(default_channel.substring(0, 5))) {
            // If fewer than ten characters follow the match, substring throws, and non-digits make
            // parseLong throw; both are caught and leave inChannel null.
            try {
                int i = campaign.indexOf(default_channel.substring(0, 5));
                String substring = campaign.substring(i, i + 10);
                Long.parseLong(substring);
                inChannel = substring;
            } catch (Exception e) {
            }
        }
        return inChannel;
    }

    /**
     * Returns an empty string, not null, for a missing key, so callers test with isEmpty. Reading
     * media_source also stores its value in the mediaSource preference.
     */
    private String readAttribute(Map<String, Object> conversionData, String key) {
        String value = "";
        Object object = conversionData.get(key);
        if (null != object) {
            value = object.toString();
            if ("media_source".equals(key)){
                PrefUtil.putString("mediaSource",value);
            }
        }
        return value;
    }

    @Override
    public void trackEvent(Context context, String eventName, Map eventValues) {
        // Only event names with the exact-case prefix AF_ or af_ reach AppsFlyer; this tracker
        // drops all other events.
        if (eventName.startsWith("AF_")) {
            AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValues);
        }

        if (eventName.startsWith("af_")) {
            AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValues);
        }
    }

    @Override
    public void setUserId(String userId) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }
}

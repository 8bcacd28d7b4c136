/*
 * Builds the app's server URLs once, in a static initializer that runs when the class is first
 * loaded. Debug builds take the host from the RD settings of the business config and ServerConfig.
 * Release builds read the MAIN_DOMAIN_CAN_USE preference, which DomainChecker writes, and choose
 * either the main host or the backup host, together with the matching Harbor and Sea hosts. Every
 * Harbor endpoint then gets channelCode as c and bizCode as b.
 */
package app.device;

import android.util.Log;

import com.id.main.BaseApplication;
import com.id.main.ServerConfig;

import util.PrefUtil;

public class ApiUrls {

    public final static String bizCode;
    public final static String channelCode;
    /**
     * harborHost, seaMetricsUrl and apiHost start empty, but every branch of the initializer below
     * overwrites them.
     */
    public static String harborHost = "";

    public static String appsFlyerUrl;


    public final static String updateSubChannelUrl;
    public final static String deviceTokenUrl;
    public final static String userTokenUrl;
    public final static String reportDeviceInfoUrl;

    public static String seaMetricsUrl = "";

    public static String apiHost = "";

    static {
        if (BaseApplication.isDebug) {
            apiHost = BaseApplication.getBusinessConfig().getRdMainHost() +
                    BaseApplication.getBusinessConfig().getRdApiPath();
            harborHost = ServerConfig.RD.Host_Harbor;
            seaMetricsUrl = ServerConfig.RD.Host_Sea + "/v1/metrics";
        } else {
            // The preference is read only here, so a value DomainChecker stores after this class
            // has loaded takes effect only when the class is loaded again.
            boolean isMainDomainCanUse = PrefUtil.getBoolean("MAIN_DOMAIN_CAN_USE", false);
            Log.i("newurl", "初始化接口: " + isMainDomainCanUse);
            // False, which is also the default when nothing has been stored, selects the main
            // host; true selects the backup host.
            if (!isMainDomainCanUse) {//主域名可用
                apiHost = BaseApplication.getBusinessConfig().getMainHost() +
                        BaseApplication.getBusinessConfig().getApiPath();
                seaMetricsUrl = ServerConfig.PRD.Host_Sea + "/v1/metrics";
                harborHost = ServerConfig.PRD.Host_Harbor;
            } else {//主域名不可用
                apiHost = BaseApplication.getBusinessConfig().getBackupHost() +
                        BaseApplication.getBusinessConfig().getApiPath();
                seaMetricsUrl = ServerConfig.PRD2.Host_Sea + "/v1/metrics";
                harborHost = ServerConfig.PRD2.Host_Harbor;
            }
        }
        bizCode = AppConfig.bizCode;
        channelCode = AppConfig.channelCode;

        // Each URL is harborHost plus a path and the c/b query; for example, harborHost H,
        // channelCode X and bizCode Y give "H/varanus/appsflyer/userappsflyer?c=X&b=Y".
        appsFlyerUrl = harborHost + "/varanus/appsflyer/userappsflyer?c=" + channelCode + "&b=" + bizCode;

        updateSubChannelUrl = harborHost + "/userinfo/user/updateregsubchannel?c=" + channelCode + "&b=" + bizCode + "&ek=1";


        deviceTokenUrl = harborHost + "/firebase/deviceToken?c=" + channelCode + "&b=" + bizCode + "&ek=1";
        userTokenUrl = harborHost + "/firebase/userToken?c=" + channelCode + "&b=" + bizCode + "&ek=1";


        reportDeviceInfoUrl = harborHost + "/device/reportDeviceInfoData?c=" + channelCode + "&b=" + bizCode + "&ek=1";
    }


}

/*
 * Holds the app's run-time settings and user session as public static fields that any class reads
 * and writes directly, with no locking and no change notification. Booleans start false, numbers
 * zero and strings empty rather than null.
 */
package app.device;

/**
 * The app's run-time state: start-up settings and the restored user session.
 */
public class AppConfig {

    public static boolean sessionActive;
    public static boolean tokenValid;
    public static boolean guestMode;
    public static boolean firstLaunch;
    public static boolean homePageGuide;
    public static boolean invited;
    public static boolean guideShown;
    /** True once start-up has set the config up (BaseApplication.initConfig). */
    public static boolean initialized;
    public static boolean loginRequired;
    public static boolean splashShown;

    public static int loginRetries;
    public static int pageIndex;
    public static int pageCount;
    public static int pageOffset;
    public static int userStatus;
    public static int freezeStatus;
    public static long userId;

    public static String pendingUrl = "";
    /**
     * An empty token is what UserSession.loadUserInfo treats as having no restored user.
     */
    public static String userToken = "";
    /**
     * Returned by UserSession.getUserGid and sent as the customer user id with the AppsFlyer
     * upload.
     */
    public static String ugid = "";
    public static String wechatGid = "";
    public static String unionId = "";
    public static String verifyToken = "";
    public static String userName = "";
    public static String bizCode = "";
    public static String channelCode = "";
    public static String channelBiz = "";
    public static String appName = "";
    public static String appVersion = "";
    public static String bizId = "";
    public static String analyticsKey = "";
    public static String idCardToken = "";
    /**
     * Prefixed to element ids in WebActivity.invokeRecordElementClick.
     */
    public static String eventPrefix = "";
    /** From-type handed to the main web page (ActivityJumper.startIndexWebActivity). */
    public static String nextPage = "splash";
}

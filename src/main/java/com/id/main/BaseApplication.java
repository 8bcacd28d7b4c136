package com.id.main;

import app.device.AppChannelUtil;
import app.device.AppConfig;
import app.device.DomainCheckLauncher;
import app.device.ForegroundWatcher;
import app.device.UserSession;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import analytics.AppsFlyerTracker;
import analytics.FirebaseTracker;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.id.main.model.LiveProc;
import com.id.main.model.PhotoGraphProc;
import com.id.main.model.UserInfoDB;
import com.twitter.sdk.android.core.Twitter;
import com.zz.common.network.http.HttpClientManager;
import com.zz.framework.components.CommonApplication;
import com.zz.framework.components.Config;

import java.util.HashMap;

import analytics.Analytics;
import manager.ActivityHolder;
import util.ApplicationHolder;
import util.Logger;
import clock.ServerClock;
import statistics.StatisticsUploader;
import sdk.SdkInitializer;

import okio.Buffer;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * Application 基类.
 */
public class BaseApplication extends CommonApplication {

    private static BaseApplication instance;

    public static boolean isDebug;

    //database
    private static volatile SQLiteDatabase database;
    public static boolean isTestMode = false;

    //session
    public static String sessionKey = "";
    public static String sessionValue = "";
    public static String cookieHeader;

    public static String sourceTag;
    public static int launchCount = 0;
    public static boolean isLoggedIn=false;

    public static PhotoGraphProc photoProcessor;
    public static LiveProc liveProcessor;
    public static BaseApplication getInstance() {
        return instance;
    }
    public static long startTimeMillis;//启动时间

    public static void resetUserState() {
        clearUserState(true);
    }

    public static void clearUserState(boolean clearGuest) {
        AppConfig.sessionActive = false;
        AppConfig.tokenValid = false;
        AppConfig.loginRetries = 0;
        if (clearGuest) {
            AppConfig.guestMode = false;
        }
        AppConfig.pendingUrl = "";
        AppConfig.firstLaunch = true;
        AppConfig.pageIndex = 0;
        AppConfig.pageCount = 0;
        AppConfig.pageOffset = 0;
        AppConfig.userToken = "";
        AppConfig.userId = 0;
        AppConfig.ugid = "";
        AppConfig.userStatus = 0;
        AppConfig.wechatGid = "";
        AppConfig.homePageGuide = false;
        AppConfig.freezeStatus = 0;
        AppConfig.unionId = "";
        AppConfig.verifyToken = "";
        AppConfig.invited = false;
        AppConfig.guideShown = false;
    }

    /** Pages of the splash guide (2 or 3), from res/values/business.xml. */
    public int getSplashPageCount() {
        return getResources().getInteger(R.integer.splash_page_count);
    }

    public static BusinessConfig getBusinessConfig() {
        return BusinessConfig.from(ApplicationHolder.getAppContext());
    }



    public static SQLiteDatabase getDatabase() {
        if (database == null) {
            synchronized (BaseApplication.class) {
                if (database == null) {
                    database = Connector.getDatabase();
                }
            }

        }

        return database;
    }

    @Override
    public void initAnalytics() {
        Analytics.init(this, AppConfig.analyticsKey, "a");
        Analytics.addTracker(new FirebaseTracker(this));
        Analytics.addTracker(new AppsFlyerTracker(this));

        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("channel", AppChannelUtil.getAppChannel(this));
        attributes.put("ugid", AppConfig.ugid);
        attributes.put("zuid", UserSession.getZuid());
        Analytics.setCommonProperties(attributes);
    }

    private void initFacebookSdk() {
        FacebookSdk.setApplicationName(ApplicationHolder.getString(R.string.app_name));
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }


    private void initStatistics() {
        Analytics.logEvent(this, "onStatisticsInit");
        StatisticsUploader.initStatistics(this);
    }

    //CommonApplication ///////////////////////////////////////////////////////////////////////

    @Override
    public void initNetwork() {
        super.initNetwork();

        // https 证书 key 钉死.
        if (!isDebug) {
            HttpClientManager.getInstance().setCertificates(new Buffer()

                    .writeUtf8("" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "")
                    .inputStream());


        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }




    @Override
    public void initUserInfo() {
        super.initUserInfo();
        // 恢复Session 如果有.
        resetUserState();

        try {
            UserInfoDB userInfoDB = DataSupport.findFirst(UserInfoDB.class);
            if (userInfoDB != null) {
                Logger.debug("userInfoDB:" + userInfoDB.toString());
                AppConfig.userToken = userInfoDB.getUserToken();
                AppConfig.userId = userInfoDB.getUserID();
                AppConfig.ugid = userInfoDB.getUserGID();
                AppConfig.userStatus = userInfoDB.getUserStatus();
                AppConfig.wechatGid = userInfoDB.getWechatGID();
                AppConfig.homePageGuide = userInfoDB.isHomePageGuide();
                AppConfig.freezeStatus = userInfoDB.getFreezeStatus();
                AppConfig.verifyToken = userInfoDB.getVerifyToken();
                AppConfig.invited = userInfoDB.isInvited();
                AppConfig.unionId = userInfoDB.getUnionId();
                AppConfig.userName = userInfoDB.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initModules() {
        super.initModules();
    }

    @Override
    public void initThirdParty() {
        super.initThirdParty();
        initFacebookSdk();
        initStatistics();
        Twitter.initialize(this);
    }


    @Override
    public void initBusiness() {
        super.initBusiness();
        ServerClock.value = getBusinessConfig().getClockValue();
        startTimeMillis=System.currentTimeMillis();//启动的时间戳
    }

    @Override
    public void initConfig(Config config) {
        super.initConfig(config);
        config.setBuildType(isDebug ? Config.BuildType.RD : Config.BuildType.ONLINE);
        String[] PRD_URLS = {ServerConfig.PRD.Host_Harbor, ServerConfig.PRD.Host_Sea, getResources().getString(R.string.online_homepage_url)};
        String[] RD_URLS = {ServerConfig.RD.Host_Harbor, ServerConfig.RD.Host_Sea, getResources().getString(R.string.rd_homepage_url)};

        config.setBase64Prefix(getResources().getString(R.string.base64_prefix));
        config.setBase64Suffix(getResources().getString(R.string.base64_suffix));
        config.setUrlPrefix(getResources().getString(R.string.url_prefix));
        config.setBusinessKey(getBusinessConfig().getBusinessKey());
        if (isDebug) {
            //RD
            config.setHosts(RD_URLS);
        } else {
            //ONLINE
            config.setHosts(PRD_URLS);
        }
        AppConfig.initialized = true;
    }
    @Override
    public void initServices() {
        super.initServices();

        SdkInitializer.init();

        // 监听前后台切换
        new ForegroundWatcher().register(this, new ForegroundWatcher.ForegroundListener() {
            @Override
            public void onFront() {
                Log.i("AppFrontBackHelper", "onFront: ");
            }

            @Override
            public void onBack() {
                Log.i("AppFrontBackHelper", "onBack: ");
                UserSession.stopLocationService(getApplicationContext());
            }
        });
    }



    public void initApp() {
        DomainCheckLauncher.startDomainCheck(this);
        instance=this;

        // 是否主进程.
        if (ApplicationHolder.isMainProcess(this)) {
            Logger.init(this, isDebug ? 5 : 0, null);
            Logger.debug("BaseApplication.isDebug：" + isDebug);
            Logger.debug("BaseApplication.isRD：true");
            Logger.debug("BaseApplication.business：" + getBusinessConfig().toString());

            UserSession.getOrCreateZuid(this);

        }
    }


    public void clearSession(){
        resetUserState();
        ActivityHolder.getInstance().finishAll();
    }
}

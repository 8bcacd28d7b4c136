/*
 * Loads the business settings from string resources into an object that has no setters and is
 * built only by from. ServerConfig.local rewrites each of the three hosts, while the API paths,
 * the clock value and the key are taken as written. Afterwards only the getters and toString read
 * the fields.
 */
package com.id.main;

import android.content.Context;
import android.content.res.Resources;

/**
 * Business settings shipped with the app (res/values/business.xml).
 */
public class BusinessConfig {

    private String mainHost;
    private String backupHost;
    private String apiPath;
    private String rdMainHost;
    private String rdApiPath;
    private String clockValue;
    private String businessKey;

    /**
     * Reads the settings; every host goes through ServerConfig.local.
     */
    public static BusinessConfig from(Context context) {
        Resources res = context.getResources();
        // Each call builds a new object and rereads the resources; nothing is cached.
        BusinessConfig config = new BusinessConfig();
        // Hosts pass through ServerConfig.local, but apiPath and rdApiPath do not, so a path must
        // already be in its final form in the resources.
        config.mainHost = ServerConfig.local(res.getString(R.string.business_main_host));
        config.backupHost = ServerConfig.local(res.getString(R.string.business_backup_host));
        config.apiPath = res.getString(R.string.business_api_path);
        config.rdMainHost = ServerConfig.local(res.getString(R.string.business_rd_main_host));
        config.rdApiPath = res.getString(R.string.business_rd_api_path);
        // The clock value stays a string; nothing here parses it.
        config.clockValue = res.getString(R.string.business_clock_value);
        config.businessKey = res.getString(R.string.business_key);
        return config;
    }

    public String getMainHost() {
        return mainHost;
    }

    public String getBackupHost() {
        return backupHost;
    }

    public String getApiPath() {
        return apiPath;
    }

    public String getRdMainHost() {
        return rdMainHost;
    }

    public String getRdApiPath() {
        return rdApiPath;
    }

    public String getClockValue() {
        return clockValue;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    @Override
    public String toString() {
        return "BusinessConfig{" +
                "mainHost='" + mainHost + '\'' +
                ", backupHost='" + backupHost + '\'' +
                ", apiPath='" + apiPath + '\'' +
                ", rdMainHost='" + rdMainHost + '\'' +
                ", rdApiPath='" + rdApiPath + '\'' +
                ", clockValue='" + clockValue + '\'' +
                ", businessKey='" + businessKey + '\'' +
                '}';
    }
}

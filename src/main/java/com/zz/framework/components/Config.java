/*
 * Value holder filled through setters at start-up: AppSupport makes a new one on each run and
 * passes it to initConfig and then to applyConfig. isDebug is derived from the build type alone;
 * the other fields are stored as given.
 */
package com.zz.framework.components;

/**
 * Build type and the settings the application hands over at start-up.
 */
public class Config {

    public enum BuildType {
        RD, ONLINE
    }

    private BuildType buildType;
    private String base64Prefix;
    private String base64Suffix;
    private String urlPrefix;
    private String businessKey;
    private String[] hosts;

    public void setBuildType(BuildType buildType) {
        this.buildType = buildType;
    }

    public BuildType getBuildType() {
        return buildType;
    }

    /**
     * False for ONLINE and also for a null build type, which is what a new Config has until
     * setBuildType is called.
     */
    public boolean isDebug() {
        return buildType == BuildType.RD;
    }

    public void setBase64Prefix(String base64Prefix) {
        this.base64Prefix = base64Prefix;
    }

    public String getBase64Prefix() {
        return base64Prefix;
    }

    public void setBase64Suffix(String base64Suffix) {
        this.base64Suffix = base64Suffix;
    }

    public String getBase64Suffix() {
        return base64Suffix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setHosts(String[] hosts) {
        this.hosts = hosts;
    }
}

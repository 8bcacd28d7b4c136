/*
 * Serializable record pairing an app's name and package name with two float values, rx and tx.
 * Every field is plain get and set with no checks.
 */
package com.id.main.model;

import java.io.Serializable;

public class App02Info implements Serializable {

    private String appName;
    private String packageName;
    /**
     * The floats read 0 until set, while the string fields read null.
     */
    private float rx;
    private float tx;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public float getRx() {
        return rx;
    }

    public float getTx() {
        return tx;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRx(float rx) {
        this.rx = rx;
    }

    public void setTx(float tx) {
        this.tx = tx;
    }

}

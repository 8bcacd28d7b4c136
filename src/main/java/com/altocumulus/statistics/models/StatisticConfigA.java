/*
 * Carries the five app facts of the statistics config request; the setters fill them and toJson
 * turns them into JSON.
 */
package com.altocumulus.statistics.models;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Body of the statistics config request.
 */
public class StatisticConfigA {
    private String sdkVersion;
    private String channel;
    private String appid;
    private String appVersion;
    private String zuid;

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setZuid(String zuid) {
        this.zuid = zuid;
    }

    /**
     * Writes this object as JSON; a failed write surfaces as IOException.
     */
    public String toJson() throws IOException {
        Gson gson = new Gson();
        StringWriter out = new StringWriter();
        JsonWriter writer = gson.newJsonWriter(out);
        // Gson's reflective adapter writes each field under its own name, so renaming a field
        // changes the JSON key; by default, fields left null are skipped.
        gson.getAdapter(StatisticConfigA.class).write(writer, this);
        // The flush pushes the buffered output into the StringWriter before it is read.
        writer.flush();
        return out.toString();
    }
}

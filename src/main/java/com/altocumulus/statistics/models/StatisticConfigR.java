package com.altocumulus.statistics.models;

/**
 * Parsed reply of the statistics config request.
 */
public class StatisticConfigR {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Upload switches sent by the server.
     */
    public static class Data {
        private boolean uploadEnabled;
        private int uploadInterval;

        public boolean isUploadEnabled() {
            return uploadEnabled;
        }

        public int getUploadInterval() {
            return uploadInterval;
        }
    }
}

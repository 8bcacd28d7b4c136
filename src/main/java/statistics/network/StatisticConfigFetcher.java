/*
 * Fetches statistics configuration from a server. A request object is filled from AppInfo,
 * serialized to JSON and signed into a token. An AsyncTask then posts the JSON with that token on
 * a background thread, using one lazily built OkHttpClient. The task packs the outcome into a
 * ConfigResult and, in onPostExecute, hands raw text or an error to an internal ConfigCallback.
 * That callback parses the text into StatisticConfigR and passes the result or error on to the
 * caller's StatisticCallback, so the caller gets exactly one of onSuccess or onError.
 */
package statistics.network;

import android.os.AsyncTask;

import com.altocumulus.statistics.AppInfo;
import com.altocumulus.statistics.exception.AppException;
import com.altocumulus.statistics.models.StatisticConfigA;
import com.altocumulus.statistics.models.StatisticConfigR;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import auth.RequestSigner;
import util.JsonParser;
import util.Logger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class StatisticConfigFetcher {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient httpClient;

    /**
     * Builds the shared client on first use with a 30-second connect timeout, and returns the same
     * instance on later calls.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (StatisticConfigFetcher.class) {
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30L, TimeUnit.SECONDS)
                        .build();
            }
        }
        return httpClient;
    }

    public static void fetchStatisticConfig(String url, final StatisticCallback<StatisticConfigR> callback) {
        // 构建一个StatisticConfigA对象
        StatisticConfigA statisticConfigA = new StatisticConfigA();
        statisticConfigA.setSdkVersion(AppInfo.getSdkVersion());
        statisticConfigA.setChannel(AppInfo.getChannel());
        statisticConfigA.setAppid(AppInfo.getAppid());
        statisticConfigA.setAppVersion(AppInfo.getAppVersion());
        statisticConfigA.setZuid(AppInfo.getZuid());

        String json;
        try {
            json = statisticConfigA.toJson();
        } catch (IOException e) {
            Logger.error(e);
            // A serialization failure is reported on the caller's thread before any request is
            // made.
            callback.onError(new AppException(AppException.ExcetionType.JSONEXCEPTION , e.getMessage()));
            return;
        }

        Logger.debug("json:" + json);
        String path = "/v1/getConfig";
        String method = "POST";
        String query = "";
        RequestSigner signer = new RequestSigner(AppInfo.appKey , AppInfo.appSecret);
        // The last argument is the current epoch time in seconds plus 1800. For example, at
        // 1,000,000 seconds it is 1,001,800, thirty minutes ahead.
        String token = signer.sign(path , method , query , json ,  (int)(System.currentTimeMillis() / 1000L)  + 30 * 60);

        new ConfigTask(url, json , token ,   new ConfigCallback() {
            @Override
            public void onSuccess(String text) {
                // 解析text
                StatisticConfigR statisticConfigR = JsonParser.fromJson(text, StatisticConfigR.class);
                // A null parse result is reported as a JSONEXCEPTION, so the caller never receives
                // a null config through onSuccess.
                if(statisticConfigR == null) {
                    callback.onError(new AppException(AppException.ExcetionType.JSONEXCEPTION , "Response json is error"));
                    return;
                }
                callback.onSuccess(statisticConfigR);
            }

            @Override
            public void onError(AppException error) {
                callback.onError(error);
            }
        }).execute();
    }

    /**
     * Performs the blocking HTTP call off the main thread; the result is delivered in
     * onPostExecute, which AsyncTask runs on the main thread.
     */
    private static class ConfigTask extends AsyncTask<Void, Void, ConfigResult> {

        private ConfigCallback callback;
        private String body;
        private String token;
        private String url;

        ConfigTask(String url  , String body , String token , ConfigCallback callback) {
            this.url = url;
            this.body = body;
            this.token = token;
            this.callback = callback;
        }

        @Override
        protected ConfigResult doInBackground(Void... params) {
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);
            Request request = new Request.Builder()
                    .header("X-WeshareAuth-Token" , token)
                    .url(url)
                    .post(requestBody)
                    .build();
            try {
                // A response with a 2xx status and a readable body is passed on as success text;
                // any other status is reported as IOEXCEPTION.
                Response response = getHttpClient().newCall(request).execute();
                ResponseBody responseBody = response.body();
                // A missing body is checked first, so a status code is only reported when a body
                // exists.
                if (responseBody == null) {
                    AppException exception = new AppException(AppException.ExcetionType.IOEXCEPTION, "Response body is null");
                    return new ConfigResult(false, null, exception);
                } else if (!response.isSuccessful()) {
                    // The body is closed before returning so that OkHttp can release the
                    // connection.
                    responseBody.close();
                    AppException exception = new AppException(AppException.ExcetionType.IOEXCEPTION, "Response code " + response.code());
                    return new ConfigResult(false, null, exception);
                } else {
                    // string() reads the whole body and closes it.
                    String text = responseBody.string();
                    Logger.info(text);
                    return new ConfigResult(true, text, null);
                }
            } catch (IOException e) {
                Logger.error(e);
                AppException exception = new AppException(AppException.ExcetionType.IOEXCEPTION, e.getMessage());
                return new ConfigResult(false, null, exception);
            }
        }

        @Override
        protected void onPostExecute(ConfigResult configResult) {
            super.onPostExecute(configResult);
            // Without a callback the result is discarded.
            if(callback == null) {
                return;
            }
            if(configResult.success) {
                callback.onSuccess(configResult.body);
            } else {
                callback.onError(configResult.error);
            }
        }
    }

    /**
     * Carries either the response text or an error from the background thread to onPostExecute;
     * success decides which field is read.
     */
    private static class ConfigResult {
        boolean success;
        String body;
        AppException error;

        ConfigResult(boolean success, String body, AppException error) {
            this.success = success;
            this.body = body;
            this.error = error;
        }
    }

    /**
     * Receives raw response text before parsing; only fetchStatisticConfig implements it.
     */
    private interface ConfigCallback {
        public void onSuccess(String text);
        public void onError(AppException error);
    }
}

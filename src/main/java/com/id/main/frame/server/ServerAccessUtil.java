/*
 * Sends JSON bodies to the app's server through the shared OkHttp client. Each public method
 * builds its body with Gson and hands it to post, which enqueues the call and maps the outcome
 * onto a ServerCallBack. The calls are asynchronous, so callbacks run on OkHttp's worker threads,
 * not the main thread. The AppsFlyer upload passes no callback, so its result is dropped.
 */
package com.id.main.frame.server;

import app.device.ApiUrls;
import app.device.AppConfig;
import app.device.UserSession;

import com.altocumulus.statistics.exception.AppException;
import com.google.gson.Gson;
import com.id.main.model.AppsFlyerModel;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zz.common.network.http.HttpClientManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import util.Logger;
import util.PrefUtil;

/**
 * The app's own server calls (attribution data and sub-channel).
 */
public class ServerAccessUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Uploads the AppsFlyer conversion data.
     */
    public static void uploadAFtoEnd(String conversionJson) {
        AppsFlyerModel model = new AppsFlyerModel();
        model.setConversionData(conversionJson);
        // The zuid is created here through UserSession.getZuid if it does not exist yet.
        model.setZuid(UserSession.getZuid());
        model.setCustomerUserId(AppConfig.ugid);
        model.setAppVersion(AppConfig.appVersion);
        post(ApiUrls.appsFlyerUrl, new Gson().toJson(model), null);
    }

    /**
     * Sends the user's new sub-channel; once the server accepts it, channelIsUpdateSuccess is set.
     */
    public static void changeChannel(String ugid, String channel) {
        Map<String, String> body = new HashMap<>();
        body.put("userGid", ugid);
        body.put("subChannel", channel);
        post(ApiUrls.updateSubChannelUrl, new Gson().toJson(body), new ServerCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Only a 2xx reply sets the flag; the reply body is not inspected, so a 2xx status
                // with an error payload still counts as success.
                PrefUtil.putBoolean("channelIsUpdateSuccess", true);
            }

            @Override
            public void onFailure(AppException error) {
                Logger.error(error);
            }
        });
    }

    /**
     * Posts json to url; a 2xx answer goes to onSuccess, anything else to onFailure.
     */
    private static void post(String url, String json, final ServerCallBack<String> callBack) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        HttpClientManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (callBack != null) {
                    callBack.onFailure(new AppException(AppException.ExcetionType.IOEXCEPTION, e.getMessage()));
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read before the null check, so OkHttp's response body is consumed
                // and closed even when there is no listener.
                String body = response.body().string();
                if (callBack == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    callBack.onSuccess(body);
                } else {
                    // A non-2xx reply is reported with the IOEXCEPTION type and a message such as
                    // "HTTP 500"; its body is dropped.
                    callBack.onFailure(new AppException(AppException.ExcetionType.IOEXCEPTION, "HTTP " + response.code()));
                }
            }
        });
    }
}

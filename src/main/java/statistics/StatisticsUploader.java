/*
 * Each upload method shapes its data in one of two ways, a fresh map from withCommon or a record
 * completed in place by fillCommon, and hands it to post, which wraps, signs and enqueues it.
 * Callbacks therefore run on the HTTP client's threads, not the caller's. Only uploadIdCard02 acts
 * on the reply itself, deleting the sent rows on success before passing the result on.
 */
package statistics;

import android.content.Context;

import com.altocumulus.statistics.AppInfo;
import com.altocumulus.statistics.exception.AppException;
import com.altocumulus.statistics.models.ACQ01Info;
import com.altocumulus.statistics.models.StatisticConfigR;
import com.google.gson.Gson;
import com.id.main.model.ACQ03Info;
import com.id.main.model.BaseUploadInfoDB;
import com.id.main.model.IDCard02Info;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.device.ApiUrls;
import app.device.AppConfig;
import app.device.UserSession;
import auth.RequestSigner;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import statistics.network.StatisticCallback;
import statistics.network.StatisticConfigFetcher;
import util.Logger;

/**
 * Posts statistics records to the sea host's metrics URL, signed like the config fetch.
 * Each body is {"type": ..., "data": record}; the network call runs on okhttp's threads.
 */
public class StatisticsUploader {

    /**
     * Read when uploadAcq01 builds its map, so the values set just before that call are the ones
     * sent; both start empty.
     */
    public static String btnId = "";
    public static String referId = "";

    public static final String locPermissionYes = "loc_yes";
    public static final String locPermissionNo = "loc_no";
    public static final String cameraPermissionYes = "camera_yes";
    public static final String cameraPermissionNo = "camera_no";
    public static final String storagePermissionYes = "storage_yes";
    public static final String storagePermissionNo = "storage_no";

    private static final String METRICS_PATH = "/v1/metrics";

    private static final Gson GSON = new Gson();

    // Last config received from the server
    private static StatisticConfigR statisticConfig;

    /**
     * Sets AppInfo up and fetches the statistics config from the sea host.
     */
    public static void initStatistics(Context context) {
        AppInfo.init(context);
        // Regex replace anchored at the end: a URL ending in /v1/metrics gets /v1/getConfig in its
        // place, and any other URL is used unchanged.
        String configUrl = ApiUrls.seaMetricsUrl.replaceFirst(METRICS_PATH + "$", "/v1/getConfig");
        StatisticConfigFetcher.fetchStatisticConfig(configUrl, new StatisticCallback<StatisticConfigR>() {
            @Override
            public void onSuccess(StatisticConfigR config) {
                // Replaced on each successful fetch; an error leaves the last config in place and
                // only logs.
                statisticConfig = config;
            }

            @Override
            public void onError(AppException error) {
                Logger.error("statistics config: " + error.getType() + " " + error.getMessage());
            }
        });
    }

    public static void uploadLog01(String tag, String text) {
        post("log01", withCommon(null, "tag", tag, "text", text), null);
    }

    public static void uploadInstall(Map<String, String> values) {
        // values are merged after the common fields, so a key such as ctime in values replaces the
        // common one; a null map adds nothing.
        post("install", withCommon(values), null);
    }

    public static void uploadPermission01(String permission) {
        post("permission01", withCommon(null, "permission", permission), null);
    }

    public static void uploadAcq01(ACQ01Info info, StatisticCallback<String> callback) {
        post("acq01", withCommon(null, "path", info.getPath(), "eleId", info.getEleId(),
                "referId", referId, "btnId", btnId), callback);
    }

    public static void uploadAcq03(ACQ03Info info, StatisticCallback<String> callback) {
        // fillCommon completes the record in place and returns the same object, which post
        // serializes whole.
        post("acq03", fillCommon(info), callback);
    }

    /**
     * Once the server accepts the upload, the stored rows that it sent are deleted; the rows of a
     * refused upload stay to be sent again.
     */
    public static void uploadIdCard02(final List<IDCard02Info> infos, final StatisticCallback<String> callback) {
        for (IDCard02Info info : infos) {
            // Common fields are set on the in-memory records only; nothing here saves them, so the
            // stored rows keep their old values.
            fillCommon(info);
        }
        // The whole list becomes the data, so the body holds a JSON array; an empty list still
        // posts an empty array.
        post("idcard02", infos, new StatisticCallback<String>() {
            @Override
            public void onSuccess(String text) {
                for (IDCard02Info info : infos) {
                    // Runs on the HTTP client's thread after a 2xx reply; delete removes each
                    // record's stored row.
                    info.delete();
                }
                if (callback != null) {
                    callback.onSuccess(text);
                }
            }

            @Override
            public void onError(AppException error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Common fields plus the given values and key/value pairs.
     */
    private static Map<String, Object> withCommon(Map<String, String> values, String... pairs) {
        // Insertion order is kept, so the JSON lists the common fields first; a key set again
        // later keeps its first position but takes the new value.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("zuid", AppInfo.getZuid());
        map.put("appid", AppInfo.getAppid());
        map.put("ch", AppInfo.getChannel());
        map.put("ch_biz", AppConfig.channelBiz);
        map.put("swv", AppInfo.getAppVersion());
        map.put("ctime", String.valueOf(System.currentTimeMillis()));
        map.put("ugid", UserSession.getUserGid());
        if (values != null) {
            map.putAll(values);
        }
        // Pairs are read two at a time; an odd trailing key has no value and is dropped, e.g.
        // (tag, t, text) puts only tag.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Fills the common fields that the record left null.
     */
    private static <T extends BaseUploadInfoDB> T fillCommon(T info) {
        // Only null fields are filled, so a value already set, even an empty string, is kept, and
        // a second call changes nothing.
        if (info.getZuid() == null) info.setZuid(AppInfo.getZuid());
        if (info.getAppid() == null) info.setAppid(AppInfo.getAppid());
        if (info.getCh() == null) info.setCh(AppInfo.getChannel());
        if (info.getCh_biz() == null) info.setCh_biz(AppConfig.channelBiz);
        if (info.getSwv() == null) info.setSwv(AppInfo.getAppVersion());
        if (info.getCtime() == null) info.setCtime(String.valueOf(System.currentTimeMillis()));
        if (info.getUgid() == null) info.setUgid(UserSession.getUserGid());
        return info;
    }

    /**
     * Signs and posts {"type", "data"}; the callback, if any, gets the reply text for a 2xx
     * answer and an IOEXCEPTION otherwise.
     */
    private static void post(String type, Object data, final StatisticCallback<String> callback) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("type", type);
        record.put("data", data);
        String body = GSON.toJson(record);
        // The string signed here is exactly the body sent below. The last argument is the current
        // Unix time in seconds plus 30 × 60 = 1800, e.g. 1,000,000,000 gives 1,000,001,800.
        String token = new RequestSigner(AppInfo.appKey, AppInfo.appSecret)
                .sign(METRICS_PATH, "POST", "", body, System.currentTimeMillis() / 1000L + 30 * 60);
        Request request = new Request.Builder()
                .header("X-WeshareAuth-Token", token)
                .url(ApiUrls.seaMetricsUrl)
                .post(RequestBody.create(StatisticConfigFetcher.JSON_MEDIA_TYPE, body))
                .build();
        // enqueue returns at once; either onFailure or onResponse runs later on the client's
        // thread.
        StatisticConfigFetcher.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error(e);
                if (callback != null) {
                    callback.onError(new AppException(AppException.ExcetionType.IOEXCEPTION, e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                // The body is read and closed before the null-callback check, so the response is
                // closed even when no callback is given.
                try (ResponseBody responseBody = response.body()) {
                    text = responseBody.string();
                } catch (IOException e) {
                    // A read failure is handled like a network failure: logged, then passed to the
                    // callback as IOEXCEPTION.
                    onFailure(call, e);
                    return;
                }
                if (callback == null) {
                    return;
                }
                // isSuccessful means a code from 200 to 299; any other code, e.g. 500, reaches
                // onError with text of the form HTTP 500: followed by the reply body.
                if (response.isSuccessful()) {
                    callback.onSuccess(text);
                } else {
                    callback.onError(new AppException(AppException.ExcetionType.IOEXCEPTION,
                            "HTTP " + response.code() + ": " + text));
                }
            }
        });
    }
}

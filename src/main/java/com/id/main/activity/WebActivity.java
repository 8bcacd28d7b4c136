package com.id.main.activity;

import app.device.AppConfig;
import app.device.UploadHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import auth.AuthDialogFragment;

import com.bigkoo.alertview.AlertView;
import com.id.main.R;
import com.id.main.model.ACQ03Info;
import com.id.main.model.IDCard02Info;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zz.common.network.http.HttpClientManager;
import com.zz.framework.components.AppSupport;
import com.zz.framework.components.BaseWebActivity;

import codec.Base64Codec;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jsbridge.JsCallback;
import jsbridge.JsHandler;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionManager;

import statistics.StatisticsUploader;

import util.Logger;

/**
 * The web page screen: loads the "url" extra and serves the page's bridge requests.
 * The page calls jsbridge.call(name, json, callbackId); answers go to its jsbridgeCallback(callbackId, result).
 */
public class WebActivity extends BaseWebActivity {
    static final int REQUEST_CAMERA = 1001;

    public PermissionManager permissionHelper;

    private WebView webView;
    private final Map<String, JsHandler> handlers = new HashMap<String, JsHandler>();

    // State of the current photo request, kept for its answer
    private JsCallback idAuthCallback;
    private String uploadSource;
    private String idCardToken;
    private String uploadUrl;
    private boolean alertPending;
    private AlertView alertView;
    // The file the camera writes to, and the cameraType it was opened with
    private File cameraFile;
    private int cameraType;

    @Override
    public void initView() {
        permissionHelper = new PermissionManager(this);
        setContentLayout(R.layout.act_web);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView, not in a browser
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new PageBridge(), "jsbridge");

        handlers.put("takePhoto", new PhotoRequestHandler(this));
        handlers.put("takeUserPhoto", new UserPhotoRequestHandler(this));
        handlers.put("getAuthority", authHandler("getAuthority"));
        handlers.put("openDetailAuth", authHandler("openDetailAuth"));
        handlers.put("uploadChoice", new JsHandler() {
            @Override
            public void handle(JSONObject params, JsCallback callback) {
                // Button 0 goes on to the camera, button 1 cancels
                new AlertView(getString(R.string.tip_btn), null, null, null,
                        new String[]{getString(R.string.upload_camera), getString(R.string.cancel_btn)},
                        WebActivity.this, AlertView.Style.Alert,
                        new UploadDialogListener(WebActivity.this, params.optInt("cameraType"),
                                params.optString("extraInfo"))).show();
            }
        });
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Hands a page request to the handler registered under name; unknown names are ignored.
     */
    public void dispatch(String name, JSONObject params, JsCallback callback) {
        JsHandler handler = handlers.get(name);
        if (handler == null) {
            Logger.info("no bridge handler for " + name);
            return;
        }
        handler.handle(params, callback);
    }

    /**
     * The permission-guide dialog, with the request name as its type and tag.
     */
    private JsHandler authHandler(final String type) {
        return new JsHandler() {
            @Override
            public void handle(JSONObject params, JsCallback callback) {
                Bundle args = new Bundle();
                args.putString("type", type);
                args.putString("authType", params.optString("authType"));
                args.putInt("needAuth", params.optInt("needAuth"));
                AuthDialogFragment dialog = new AuthDialogFragment();
                dialog.setArguments(args);
                dialog.startAuth(getSupportFragmentManager(), type);
            }
        };
    }

    /**
     * Answers the page by calling its jsbridgeCallback with the callbackId and the result.
     */
    private JsCallback pageCallback(final String callbackId) {
        return new JsCallback() {
            @Override
            public void callback(JSONObject result) {
                webView.evaluateJavascript(
                        "jsbridgeCallback(" + JSONObject.quote(callbackId) + "," + result + ")", null);
            }
        };
    }

    /**
     * The object the page sees as window.jsbridge. Its calls come on a WebView thread.
     */
    public class PageBridge {
        @JavascriptInterface
        public void call(final String name, String json, final String callbackId) {
            final JSONObject params;
            try {
                params = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
            } catch (JSONException e) {
                Logger.error(e);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, params, pageCallback(callbackId));
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The camera's result answers the stored photo request: a cancelled capture as a refusal; a
     * photo with an upload url goes to the url, otherwise its base64 text is the answer's data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || idAuthCallback == null) {
            return;
        }
        final String imgPath = cameraFile == null ? "" : cameraFile.getAbsolutePath();
        String photo = null;
        if (resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            try (BufferedSource source = Okio.buffer(Okio.source(cameraFile))) {
                photo = Base64Codec.encode(source.readByteArray());
            } catch (IOException e) {
                Logger.error(e);
            }
        }
        if (photo == null) {
            invokeUploadResult(this, "", "00002", null, 0, "2");
        } else if (TextUtils.isEmpty(uploadUrl)) {
            invokeUploadResult(this, imgPath, "00000",
                    AppSupport.config.getBase64Prefix() + photo + AppSupport.config.getBase64Suffix(), cameraType, "1");
        } else {
            uploadPhoto(imgPath, photo);
        }
    }

    /**
     * Posts the photo with the request's tokenId to its upload url and answers with the server's
     * code and data; an accepted photo is also recorded as an ID-card capture.
     */
    private void uploadPhoto(final String imgPath, String photo) {
        JSONObject body = new JSONObject();
        try {
            body.put("tokenId", idCardToken);
            body.put("photo", photo);
        } catch (JSONException e) {
            Logger.error(e);
        }
        Request request = new Request.Builder().url(uploadUrl)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
        HttpClientManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Logger.error(e);
                answerOnUiThread("", "00002", null, 0, "2");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String text = response.body().string();
                JSONObject reply;
                try {
                    reply = new JSONObject(text);
                } catch (JSONException e) {
                    reply = null;
                }
                if (!response.isSuccessful() || reply == null) {
                    answerOnUiThread("", "00002", null, 0, "2");
                    return;
                }
                new UploadHelper<IDCard02Info>().uploadIdCardInfo(WebActivity.this, new IDCard02Info(), imgPath);
                answerOnUiThread(imgPath, reply.optString("code"), reply.optString("data"), cameraType, "1");
            }
        });
    }

    private void answerOnUiThread(final String imgPath, final String code, final String data, final int cameraType,
            final String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                invokeUploadResult(WebActivity.this, imgPath, code, data, cameraType, type);
            }
        });
    }

    public static void setIdAuthCallback(WebActivity activity, JsCallback callback) {
        activity.idAuthCallback = callback;
    }

    public static void setUploadSource(WebActivity activity, String uploadSource) {
        activity.uploadSource = uploadSource;
    }

    public static String getUploadSource(WebActivity activity) {
        return activity.uploadSource;
    }

    public static void setIdCardToken(WebActivity activity, String idCardToken) {
        activity.idCardToken = idCardToken;
    }

    public static String getIdCardToken(WebActivity activity) {
        return activity.idCardToken;
    }

    public static void setUploadUrl(WebActivity activity, String uploadUrl) {
        activity.uploadUrl = uploadUrl;
    }

    public static void setAlertPending(WebActivity activity, boolean alertPending) {
        activity.alertPending = alertPending;
    }

    public static void setAlertView(WebActivity activity, AlertView alertView) {
        activity.alertView = alertView;
    }

    public static AlertView getAlertView(WebActivity activity) {
        return activity.alertView;
    }

    /**
     * Starts the camera capture into a file in the cache folder; cameraType 1 asks for the front
     * camera, any other value for the back one. uploadSource and extraInfo are the request's own
     * values and do not change the capture.
     */
    public static void invokeOpenCamera(WebActivity activity, int cameraType, String uploadSource, String extraInfo) {
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        activity.cameraFile = file;
        activity.cameraType = cameraType;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (cameraType == 1) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        } else {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 0);
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Answers the stored photo request, if any, with the given values.
     */
    public static void invokeUploadResult(WebActivity activity, String imgPath, String code, String data,
            int cameraType, String type) {
        if (activity.idAuthCallback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("path", imgPath);
            result.put("code", code);
            result.put("data", data);
            result.put("cameraType", cameraType);
            result.put("type", type);
        } catch (JSONException e) {
            Logger.error(e);
            return;
        }
        activity.idAuthCallback.callback(result);
    }

    /**
     * Uploads a click record for the element id, as SplashActivity does.
     */
    public static void invokeRecordElementClick(WebActivity activity, String id) {
        ACQ03Info info = new ACQ03Info();
        info.setEleId(AppConfig.eventPrefix + id);
        info.setPath("WebActivity");
        StatisticsUploader.uploadAcq03(info, null);
    }
}

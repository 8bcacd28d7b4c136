package com.id.main.activity;

import app.device.AppConfig;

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
import com.zz.framework.components.BaseWebActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jsbridge.JsCallback;
import jsbridge.JsHandler;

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

    @Override
    public void initView() {
        permissionHelper = new PermissionManager(this);
        setContentLayout(R.layout.act_web);
        webView = (WebView) findViewById(R.id.web_view);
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

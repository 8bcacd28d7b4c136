/*
 * Handles the web page's request to take a photo. It stores the JS callback, photo type, token and
 * upload URL on the activity, then drops any earlier capture record in BaseApplication and creates
 * a fresh one for this capture. Opening the camera is handed to a task chosen by Android version
 * and permission state. Above 5.1 it queues PhotoDirectTask if permissions are held and
 * PhotoPermissionTask otherwise; on older versions it starts location, reports location permission
 * as granted and queues PhotoLegacyTask.
 */
package com.id.main.activity;

import app.device.AppConfig;
import common.DeviceInfo;
import app.device.UserSession;

import android.os.Build;
import android.text.TextUtils;

import com.id.main.BaseApplication;
import com.id.main.model.LiveProc;
import com.id.main.model.PhotoGraphProc;

import jsbridge.JsCallback;
import jsbridge.JsHandler;

import util.JsonUtil;
import util.Logger;
import util.ApplicationHolder;

import org.json.JSONObject;

import permission.PermissionManager;

import statistics.StatisticsUploader;

class PhotoRequestHandler implements JsHandler {
  final WebActivity activity;

  PhotoRequestHandler(WebActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handle(JSONObject params, JsCallback callback) {
    WebActivity.setIdAuthCallback(activity, callback);

    WebActivity.setUploadSource(activity, JsonUtil.getOptString(params, "photoType"));
    WebActivity.setIdCardToken(activity, JsonUtil.getOptString(params, "tokenId"));
    // isNull is true both for a missing key and for a JSON null, and either one stores an empty
    // upload URL.
    if (params.isNull("url")) {
      WebActivity.setUploadUrl(activity, "");
    } else {
      WebActivity.setUploadUrl(activity, JsonUtil.getOptString(params, "url"));
    }

    // The token is also copied into the static AppConfig.idCardToken, where code outside this
    // activity can read it.
    AppConfig.idCardToken = WebActivity.getIdCardToken(activity);
    Logger.info("身份认证 tokenId set");

    //拍照的准备工作
    if (BaseApplication.photoProcessor != null) {
      BaseApplication.photoProcessor = null;
    }
    if (BaseApplication.liveProcessor != null) {
      BaseApplication.liveProcessor = null;
    }
    // After this block only one of the two processors is non-null: "bestImg" creates a LiveProc,
    // and any other photo type, including null, creates a PhotoGraphProc.
    if (TextUtils.equals(WebActivity.getUploadSource(activity), "bestImg")) {
      BaseApplication.liveProcessor = new LiveProc();
      BaseApplication.liveProcessor.setStartLive(System.currentTimeMillis() + "");
      BaseApplication.liveProcessor.setSysVer(DeviceInfo.getSystemVersion());
      BaseApplication.liveProcessor.setDevice(DeviceInfo.getDeviceModel());
    } else {
      BaseApplication.photoProcessor = new PhotoGraphProc();
      BaseApplication.photoProcessor.setSignalTime(System.currentTimeMillis() + "");
      BaseApplication.photoProcessor.setPhotoType(WebActivity.getUploadSource(activity));
      BaseApplication.photoProcessor.setSystemVersion(DeviceInfo.getSystemVersion());
      BaseApplication.photoProcessor.setPhoneModel(DeviceInfo.getDeviceModel());
    }
    // LOLLIPOP_MR1 is API 22, so this branch covers Android 6.0 and later, where permissions are
    // granted at runtime.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
      if (PermissionManager.isGranted()) {
        ApplicationHolder.runAsync(new PhotoDirectTask(this, params));
      } else {
        ApplicationHolder.runAsync(new PhotoPermissionTask(this, params));
      }
    } else {
      //6.0以下默认授权，静态数据上报
      UserSession.startLocationService(activity.getApplicationContext(), false);
      StatisticsUploader.uploadPermission01(StatisticsUploader.locPermissionYes);
      ApplicationHolder.runAsync(new PhotoLegacyTask(this, params));
    }
  }
}

/*
 * Handles the web page's request for a user photo. It stores the JS callback, photo type and token
 * on the activity, saves the page's user_gid to preferences, and replaces the shared capture
 * record in BaseApplication with a fresh one. It then opens the camera by a path chosen by Android
 * version and permission state. Unlike PhotoRequestHandler, it sets no upload URL and asks for
 * missing permissions directly here, with UserPhotoPermissionCallback handling the answer.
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
import util.PrefUtil;
import util.ApplicationHolder;

import org.json.JSONObject;

import permission.PermissionManager;

import statistics.StatisticsUploader;

class UserPhotoRequestHandler implements JsHandler{
	final WebActivity activity;

	UserPhotoRequestHandler(WebActivity activity) {
    this.activity = activity;
	}

	@Override
	public void handle(JSONObject params, JsCallback callback) {
    WebActivity.setIdAuthCallback(activity, callback);

    // The user_gid is written to preferences under the key shown, apart from the fields stored on
    // the activity below.
    PrefUtil.putString(
        "nanjinguser_gid", JsonUtil.getOptString(params, "user_gid")
    );
    WebActivity.setUploadSource(
        activity, JsonUtil.getOptString(params, "photoType")
    );
    WebActivity.setIdCardToken(
        activity, JsonUtil.getOptString(params, "tokenId")
    );

    // Copies the token into the static AppConfig.idCardToken so code outside the activity can read
    // it.
    AppConfig.idCardToken = WebActivity.getIdCardToken(activity);
    Logger.info("身份认证 tokenId set");

    //拍照的准备工作
    if (BaseApplication.photoProcessor != null) {
      BaseApplication.photoProcessor = null;
    }
    if (BaseApplication.liveProcessor != null) {
      BaseApplication.liveProcessor = null;
    }
    // Only one processor is non-null afterwards: "bestImg" creates a LiveProc, and any other photo
    // type, including null, creates a PhotoGraphProc.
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
    // API 22 is Android 5.1, so this branch covers 6.0 and later; a missing permission is
    // requested at once instead of through a queued task.
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
      if (PermissionManager.isGranted()) {
        ApplicationHolder.runAsync(new UserPhotoDirectTask(this, params));
      } else {
        activity.permissionHelper.withCallback(new UserPhotoPermissionCallback(this, params))
            .request();
      }
    } else {
      //6.0以下默认授权，静态数据上报
      UserSession.startLocationService(activity.getApplicationContext(), false);
      StatisticsUploader.uploadPermission01(StatisticsUploader.locPermissionYes);
      ApplicationHolder.runAsync(new UserPhotoLegacyTask(this, params));
    }
	}
}

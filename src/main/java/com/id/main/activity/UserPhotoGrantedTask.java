/*
 * Runs after the user grants the permissions that UserPhotoRequestHandler asked for. It opens the
 * camera with the original request's cameraType and upload source, starts the location service,
 * and reports location, camera and storage permission as granted. It reads the handler and params
 * through the callback that queued it.
 */
package com.id.main.activity;

import app.device.UserSession;

import util.JsonUtil;

import statistics.StatisticsUploader;

class UserPhotoGrantedTask implements Runnable {
	final UserPhotoPermissionCallback callback;

	UserPhotoGrantedTask(UserPhotoPermissionCallback callback) {
    this.callback = callback;
	}

	@Override
	public void run() {
    WebActivity.invokeOpenCamera(
        callback.handler.activity, JsonUtil.getInt(callback.params, "cameraType"),
        WebActivity.getUploadSource(callback.handler.activity), null
    );

    UserSession.startLocationService(callback.handler.activity.getApplicationContext(), false);
    StatisticsUploader.uploadPermission01(StatisticsUploader.locPermissionYes);
    StatisticsUploader.uploadPermission01(StatisticsUploader.cameraPermissionYes);
    StatisticsUploader.uploadPermission01(StatisticsUploader.storagePermissionYes);
	}
}

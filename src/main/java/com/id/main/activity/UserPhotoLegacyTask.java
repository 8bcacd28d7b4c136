/*
 * Opens the camera for the user-photo flow on Android 5.1 and older; UserPhotoRequestHandler has
 * already started location and reported location permission before queuing it.
 */
package com.id.main.activity;

import util.JsonUtil;

import org.json.JSONObject;

class UserPhotoLegacyTask implements Runnable {
	final UserPhotoRequestHandler handler;
	final JSONObject params;

	UserPhotoLegacyTask(UserPhotoRequestHandler handler, JSONObject params) {
    this.handler = handler;
    this.params = params;
	}

	@Override
	public void run() {
    WebActivity.invokeOpenCamera(
        handler.activity, JsonUtil.getInt(params, "cameraType"),
        WebActivity.getUploadSource(handler.activity), null
    );
	}
}

/*
 * Opens the camera for the photo flow when permissions are already held on Android above 5.1,
 * using the request's cameraType and the upload source stored on the activity, then starts the
 * location service.
 */
package com.id.main.activity;

import app.device.UserSession;

import util.JsonUtil;

import org.json.JSONObject;

class PhotoDirectTask implements Runnable {
	final PhotoRequestHandler handler;
	final JSONObject params;

	PhotoDirectTask(PhotoRequestHandler handler, JSONObject params) {
    this.handler = handler;
    this.params = params;
	}

	@Override
	public void run() {
    WebActivity.invokeOpenCamera(
        handler.activity, JsonUtil.getInt(params, "cameraType"),
        WebActivity.getUploadSource(handler.activity), null
    );

    UserSession.startLocationService(handler.activity.getApplicationContext(), false);
	}
}

/*
 * Opens the camera for the photo flow on Android 5.1 and older; PhotoRequestHandler starts the
 * location service itself before queuing this task, so run does not.
 */
package com.id.main.activity;

import util.JsonUtil;

import org.json.JSONObject;

class PhotoLegacyTask implements Runnable {
	final PhotoRequestHandler handler;
	final JSONObject params;

	PhotoLegacyTask(PhotoRequestHandler handler, JSONObject params) {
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

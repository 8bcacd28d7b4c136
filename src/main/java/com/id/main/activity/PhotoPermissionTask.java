/*
 * Asks the activity's permission helper for the photo permissions, passing a
 * PhotoPermissionCallback that either opens the camera or shows a settings dialog.
 */
package com.id.main.activity;

import org.json.JSONObject;

class PhotoPermissionTask implements Runnable {
	final PhotoRequestHandler handler;
	final JSONObject params;

	PhotoPermissionTask(PhotoRequestHandler handler, JSONObject params) {
		this.handler = handler;
		this.params = params;
	}

	@Override
	public void run() {
		handler.activity.permissionHelper.withCallback(new PhotoPermissionCallback(this)).request();
	}
}

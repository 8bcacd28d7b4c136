/*
 * Opens the camera with the dialog listener's camera type and extra info once the camera
 * permission requested by UploadPermissionTask is granted; a denial does nothing.
 */
package com.id.main.activity;

import java.util.List;

import permission.PermissionCallback;

class UploadPermissionCallback implements PermissionCallback {
	final UploadPermissionTask task;

	UploadPermissionCallback(UploadPermissionTask task) {
    this.task = task;
	}

	@Override
	public void onGranted(int requestCode, List<String> perms) {
    WebActivity.invokeOpenCamera(task.listener.activity, task.listener.cameraType, null, task.listener.extraInfo);
	}

	@Override
	public void onDenied(int requestCode, List<String> perms) {
  }
}

/*
 * Opens the camera for the upload dialog directly when PermissionManager reports permissions
 * granted; otherwise it asks only for the camera permission and leaves the opening to
 * UploadPermissionCallback.
 */
package com.id.main.activity;

import permission.PermissionManager;

class UploadPermissionTask implements Runnable {
	final UploadDialogListener listener;

  UploadPermissionTask(UploadDialogListener listener) {
    this.listener = listener;
  }

	@Override
	public void run() {
    if (PermissionManager.isGranted()) {
      WebActivity.invokeOpenCamera(listener.activity, listener.cameraType, null, listener.extraInfo);
    } else {
      listener.activity.permissionHelper.withCallback(new UploadPermissionCallback(this)).requestCamera();
    }
	}
}

/*
 * Shows the camera permission dialog after the user-photo request is denied, and reports location,
 * camera and storage permission as refused. The pending-alert flag is raised before the dialog is
 * stored and stays raised until UserPhotoRationaleListener handles a button.
 */
package com.id.main.activity;

import com.bigkoo.alertview.AlertView;
import com.id.main.R;

import util.ApplicationHolder;

import statistics.StatisticsUploader;

class UserPhotoRationaleTask implements Runnable {
	final UserPhotoPermissionCallback callback;

	UserPhotoRationaleTask(UserPhotoPermissionCallback callback) {
    this.callback = callback;
	}

	@Override
	public void run() {
    WebActivity.setAlertPending(callback.handler.activity, true);
    WebActivity.setAlertView(callback.handler.activity,
        new AlertView(ApplicationHolder.getString(R.string.tip_btn),
            ApplicationHolder.getString(R.string.camera_auth_tip),
            null,
            new String[]{
                ApplicationHolder.getString(R.string.cancel_btn),
                ApplicationHolder.getString(R.string.to_guide)},
            null, callback.handler.activity, AlertView.Style.Alert, new UserPhotoRationaleListener(this))
    );
    // On a finishing or destroyed activity the dialog is not shown, yet the flag stays raised and
    // the refusals below are still uploaded.
    if (!callback.handler.activity.isFinishing()&&!callback.handler.activity.isDestroyed()){
       WebActivity.getAlertView(callback.handler.activity).show();
    }
    StatisticsUploader.uploadPermission01(StatisticsUploader.locPermissionNo);
    StatisticsUploader.uploadPermission01(StatisticsUploader.cameraPermissionNo);
    StatisticsUploader.uploadPermission01(StatisticsUploader.storagePermissionNo);
  }
}

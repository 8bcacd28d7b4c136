/*
 * Handles the result of the permission request started by PhotoPermissionTask. On grant it opens
 * the camera with the request's cameraType, starts the location service and reports location,
 * camera and storage permission as granted. On denial it builds a dialog offering cancel or a
 * route to the app settings, stores it on the activity and shows it, with
 * PhotoPermissionDialogListener handling the chosen button.
 */
package com.id.main.activity;

import java.util.List;

import com.bigkoo.alertview.AlertView;
import com.id.main.R;

import util.ApplicationHolder;
import util.JsonUtil;

import permission.PermissionCallback;

import app.device.UserSession;

import statistics.StatisticsUploader;

class PhotoPermissionCallback implements PermissionCallback{
	final PhotoPermissionTask task;

	PhotoPermissionCallback(PhotoPermissionTask task) {
    this.task = task;
	}

	@Override
	public void onDenied(int requestCode, List<String> perms) {
    // The pending flag is raised before the dialog exists; PhotoPermissionDialogListener lowers it
    // again whichever button is pressed.
    WebActivity.setAlertPending(task.handler.activity, true);
    WebActivity.setAlertView(task.handler.activity,
        new AlertView(ApplicationHolder.getString(R.string.tip_btn),
            ApplicationHolder.getString(R.string.camera_auth_tip),
            null,
            new String[]{
                ApplicationHolder.getString(R.string.cancel_btn),
                ApplicationHolder.getString(R.string.to_guide)},
            null, task.handler.activity, AlertView.Style.Alert, new PhotoPermissionDialogListener(this))
    );
    // On a finishing or destroyed activity the dialog is stored but not shown, and the pending
    // flag stays raised.
    if (!task.handler.activity.isFinishing()&&!task.handler.activity.isDestroyed()){
      WebActivity.getAlertView(task.handler.activity).show();
    }
	}

	@Override
	public void onGranted(int requestCode, List<String> perms) {
    WebActivity.invokeOpenCamera(
        task.handler.activity, JsonUtil.getInt(task.params, "cameraType"),
        WebActivity.getUploadSource(task.handler.activity), null
    );

    UserSession.startLocationService(task.handler.activity.getApplicationContext(), false);
    StatisticsUploader.uploadPermission01(StatisticsUploader.locPermissionYes);
    StatisticsUploader.uploadPermission01(StatisticsUploader.cameraPermissionYes);
    StatisticsUploader.uploadPermission01(StatisticsUploader.storagePermissionYes);
	}
}

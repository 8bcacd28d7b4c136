/*
 * Handles the button pressed in the photo flow's permission dialog: records which button was
 * clicked, opens the app settings for the guide button, lowers the pending-alert flag and reports
 * an upload result back through the activity.
 */
package com.id.main.activity;

import com.bigkoo.alertview.OnItemClickListener;

import util.SettingsOpener;
import util.ApplicationHolder;

class PhotoPermissionDialogListener implements OnItemClickListener {
	final PhotoPermissionCallback callback;

	PhotoPermissionDialogListener(PhotoPermissionCallback callback) {
    this.callback = callback;
	}

	@Override
	public void onItemClick(Object o, int position) {
    // Position 1 is the second entry (to_guide) in the dialog's button array; any other position
    // counts as cancel.
    if (position == 1) {
      WebActivity.invokeRecordElementClick(callback.task.handler.activity, "acb_016_31");
      SettingsOpener.openAppSettings(ApplicationHolder.getContext());
    } else {
      // "取消"
      WebActivity.invokeRecordElementClick(callback.task.handler.activity, "acb_016_32");
    }

    WebActivity.setAlertPending(callback.task.handler.activity, false);
    WebActivity.invokeUploadResult(
        callback.task.handler.activity, "", "00002", null, 0, "2"
    );
	}
}

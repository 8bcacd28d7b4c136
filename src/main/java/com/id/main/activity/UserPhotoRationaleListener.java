/*
 * Handles the button pressed in the user-photo permission dialog. The second button records its
 * click and opens the app settings, any other records the cancel click, and both lower the
 * pending-alert flag. Unlike the photo flow, no upload result is sent to the page.
 */
package com.id.main.activity;

import com.bigkoo.alertview.OnItemClickListener;

import util.SettingsOpener;
import util.ApplicationHolder;

class UserPhotoRationaleListener implements OnItemClickListener {
	final UserPhotoRationaleTask task;

	UserPhotoRationaleListener(UserPhotoRationaleTask task) {
    this.task = task;
	}

	@Override
	public void onItemClick(Object o, int position) {
    if (position == 1) {
      WebActivity.invokeRecordElementClick(task.callback.handler.activity, "acb_016_31");
      SettingsOpener.openAppSettings(ApplicationHolder.getContext());
    } else {
      // "取消"
      WebActivity.invokeRecordElementClick(task.callback.handler.activity, "acb_016_32");

    }
    WebActivity.setAlertPending(task.callback.handler.activity, false);
	}
}

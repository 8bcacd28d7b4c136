/*
 * Handles the upload prompt dialog. The first button queues UploadPermissionTask to open the
 * camera with this listener's camera type and extra info. Any other button posts EventUI 114 on
 * the default EventBus.
 */
package com.id.main.activity;

import com.bigkoo.alertview.OnItemClickListener;
import com.id.main.model.EventUI;

import org.greenrobot.eventbus.EventBus;

import util.Logger;
import util.ApplicationHolder;

class UploadDialogListener implements OnItemClickListener {
	final WebActivity activity;
  final int cameraType;
  final String extraInfo;

  UploadDialogListener(WebActivity activity, int cameraType, String extraInfo) {
    this.activity = activity;
    this.cameraType=cameraType;
    this.extraInfo = extraInfo;
  }

  @Override
  public void onItemClick(Object o, int position) {
    if (position != 0) {
      Logger.debug("jsmith:dailoag_dismiss:upload_cancel");
      EventBus.getDefault().post(new EventUI(114));
    }else {
      ApplicationHolder.runAsync(new UploadPermissionTask(this));
    }
  }
}

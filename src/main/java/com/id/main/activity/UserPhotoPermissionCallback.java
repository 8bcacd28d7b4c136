/*
 * Receives the permission result for the user-photo flow and keeps the request's handler and
 * params for the tasks it queues through ApplicationHolder.runAsync: UserPhotoGrantedTask on
 * grant, UserPhotoRationaleTask on denial.
 */
package com.id.main.activity;

import java.util.List;

import util.ApplicationHolder;

import org.json.JSONObject;

import permission.PermissionCallback;

class UserPhotoPermissionCallback implements PermissionCallback {
	final UserPhotoRequestHandler handler;
	final JSONObject params;

	UserPhotoPermissionCallback(UserPhotoRequestHandler handler, JSONObject params) {
    this.handler = handler;
    this.params = params;
	}

	@Override
	public void onDenied(int requestCode, List<String> perms) {
    ApplicationHolder.runAsync(new UserPhotoRationaleTask(this));
	}

	@Override
	public void onGranted(int requestCode, List<String> perms) {
    ApplicationHolder.runAsync(new UserPhotoGrantedTask(this));
  }
}

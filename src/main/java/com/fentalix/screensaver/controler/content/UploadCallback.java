/*
 * Handles the upload result for one custom resource. Success sets upload status 1, clears its edit
 * flag in shared preferences, rewrites its description XML and broadcasts success. Failure sets
 * status 0 and broadcasts failure with the message. Either way, the status 2 set by
 * ScreenSaverManager before the upload is replaced.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.json.StringResultCallback;

/**
 * 上传回调
 *
 */
final class UploadCallback implements StringResultCallback {

	private final CommonResource resource;
	
	private ScreenSaverManager manager;
	
	UploadCallback(ScreenSaverManager hold, CommonResource resource){
		this.manager = hold;
		this.resource = resource;
	}
	
	@Override
	public final void onStringResult(boolean result, String msg) {
		if (result) {
			Log.i("wocao", "上傳鎖屏成功");
			//上传成功
			resource.setUpLoadStatus(1);
			//标记保存没有编辑
			SharedPreferences.Editor editor = manager.context.getSharedPreferences("screen_state_save_file", Context.MODE_PRIVATE).edit();
			// The key is "screen_edit_state" plus the resource id, e.g. id "88" gives
			// "screen_edit_state88", so each resource has its own flag. commit writes
			// synchronously before the XML is rewritten.
			editor.putBoolean("screen_edit_state" + resource.getResourceId(), false);
			editor.commit();
			Log.i("wocao", "保存没有编辑：" + resource.getResourceId());
			ScreenResourceManager.writeResourceXml(resource, ResourcePaths.getDescriptionPath(resource, manager.context));
			ScreenSaverController.getInstance(manager.context).sendStringBroadcast("screen_diy_resource_upload_success", resource.getResourceId(), null);
		}
		else {
			Log.i("wocao", "上傳鎖屏失敗：" + msg);
			resource.setUpLoadStatus(0);
			ScreenSaverController.getInstance(manager.context).sendStringBroadcast("screen_diy_resource_upload_fail", resource.getResourceId(), msg);
		}
	}
}

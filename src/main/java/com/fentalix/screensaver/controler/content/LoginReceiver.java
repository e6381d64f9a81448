/*
 * Waits for the outcome of the login started by ScreenSaverManager.uploadResource. It then either
 * continues the upload of the held resource or broadcasts an upload failure for it. It never
 * unregisters itself; ScreenSaverManager.unregisterLoginReceiver does that.
 */
package com.fentalix.screensaver.controler.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录监听的广播接收着
 *
 */
class LoginReceiver extends BroadcastReceiver {

	private ScreenSaverManager manager;
	
	private CommonResource resource;
	
	public LoginReceiver(ScreenSaverManager manager, CommonResource resource){
		this.manager = manager;
		this.resource = resource;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("user_login_over".equals(intent.getAction())) {
			manager.uploadCustomResource(resource);
		}
		else if ("user_login_fail".equals(intent.getAction())) {
			ScreenSaverController.getInstance(manager.context).sendStringBroadcast(
					"screen_diy_resource_upload_fail",
					resource.getResourceId(), "上传失败");
		}
	}
}

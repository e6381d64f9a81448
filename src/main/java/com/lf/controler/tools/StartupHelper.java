package com.lf.controler.tools;

import android.content.Context;

import com.lf.controler.tools.download.RemoteDownload;

/**
 * Starts the shared tools when the app starts: the network watcher, the network time and the
 * remote download receiver.
 */
public class StartupHelper {

	public StartupHelper(Context context) {
		Context appContext = context.getApplicationContext();
		NetWorkManager.getInstance(appContext);
		SaveTime.getInstance(appContext);
		RemoteDownload.init(appContext);
	}
}

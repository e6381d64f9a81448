/*
 * Lets code request a download by broadcast. sendDownloadRequest sends an intent carrying the URL
 * under the action prefix plus the package name, and the receiver that init registers once handles
 * it. Both sides build the same action string, so a change to the prefix affects both.
 */
package com.lf.controler.tools.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class RemoteDownload {
	private static String actionPrefix = "com.fentalix.ACTION_REMOTEDOWNLOAD";
	private static RemoteDownload instance;

	private RemoteDownload(Context context)
	{
		context = context.getApplicationContext();
		IntentFilter intentFilter = new IntentFilter(actionPrefix
				+ context.getPackageName());
		RemoteDownloadHandle receiver = new RemoteDownloadHandle(this, context);
		// From TIRAMISU onward, registration must state whether the receiver is exported; not
		// exported keeps other apps from delivering to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, intentFilter);
		}
	}

	public static synchronized void init(Context context)
	{
		if (instance == null) {
			instance = new RemoteDownload(context);
		}
	}

	public static void sendDownloadRequest(Context context, String url)
	{
		Intent intent = new Intent(actionPrefix + context.getPackageName());
		// Restricting the intent to this package matches the receiver that is not exported.
		intent.setPackage(context.getPackageName());
		intent.putExtra("download_url", url);
		context.getApplicationContext().sendBroadcast(intent);
	}
}

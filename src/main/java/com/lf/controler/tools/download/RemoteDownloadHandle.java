package com.lf.controler.tools.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives RemoteDownload's request and starts the download of its url.
 */
final class RemoteDownloadHandle extends BroadcastReceiver {

	private final RemoteDownload remoteDownload;
	private final Context context;

	RemoteDownloadHandle(RemoteDownload remoteDownload, Context context) {
		this.remoteDownload = remoteDownload;
		this.context = context;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		String url = intent.getStringExtra("download_url");
		if (url != null && !"".equals(url.trim())) {
			DownloadScheduler.getInstance(context).getDownload(url).start();
		}
	}
}

package com.lf.controler.tools.download;

import android.content.Context;

import java.util.HashMap;

/**
 * 下载调度: one MultiFunDownload per url, kept while the app runs.
 */
public final class DownloadScheduler {

	private static DownloadScheduler instance;

	private final Context context;

	private final HashMap<String, MultiFunDownload> downloads = new HashMap<String, MultiFunDownload>();

	private DownloadScheduler(Context context) {
		this.context = context;
	}

	public static synchronized DownloadScheduler getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadScheduler(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The download of url, made on first use.
	 */
	public final synchronized MultiFunDownload getDownload(String url) {
		MultiFunDownload download = downloads.get(url);
		if (download == null) {
			download = new MultiFunDownload(context, url);
			downloads.put(url, download);
		}
		return download;
	}
}

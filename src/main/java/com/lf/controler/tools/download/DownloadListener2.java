package com.lf.controler.tools.download;

/**
 * 下载监听器, with the two steps that follow a downloaded apk: its install, and the start of the
 * installed app.
 */
public interface DownloadListener2 extends DownloadListener {

	void onStartActivity(DownloadRequest request);

	void onInstall(DownloadRequest request);
}

package com.fentalix.screensaver.controler.tools.download;

/**
 * Result of a file download started with DownloadManager.download: result[0] is the stream (null
 * on failure), result[1] the status, "success", "server_err" or "download_err".
 */
public interface DownloadCallback {

	void onDownloadResult(Object... result);
}

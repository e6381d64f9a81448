package com.lf.controler.tools.download;

import java.io.InputStream;

/**
 * 下载监听器. onDownloadOver gets the result code: -3 success (the stream holds the data), -4 server
 * error, -5 client or network error, -7 interrupted.
 */
public interface DownloadListener {

	void onDownloadStart(DownloadRequest request);

	void onDownloadRefresh(DownloadRequest request, int progress);

	void onDownloadPause(DownloadRequest request);

	void onDownloadOver(int resultCode, DownloadRequest request, InputStream stream);
}

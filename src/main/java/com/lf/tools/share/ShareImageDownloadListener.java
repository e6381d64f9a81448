package com.lf.tools.share;

import java.io.File;
import java.io.InputStream;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadRequest;

/**
 * uses to execute some actions while downloading a ShareImage
 */
final class ShareImageDownloadListener implements DownloadListener {

	/**
	 * The ShareImage argument is not stored.
	 */
	ShareImageDownloadListener(ShareImage ShareImage) {
	}

	@Override
	public void onDownloadStart(DownloadRequest downloadRequest) {

	}

	@Override
	public void onDownloadRefresh(DownloadRequest downloadRequest, int downloadSize) {

	}

	/**
	 * Only this callback acts; the other download events are ignored.
	 */
	@Override
	public void onDownloadOver(int responseCode, DownloadRequest downloadRequest, InputStream inputStream) {
		// delete the downloaded file unless the result code is -3
		if (responseCode != -3) {
			File image = new File(downloadRequest.filePath);
			image.delete();
		}
	}

	@Override
	public void onDownloadPause(DownloadRequest downloadRequest) {

	}

}

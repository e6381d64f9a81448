package com.fentalix.screensaver.controler.tools.download;

import android.content.Context;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadRequest;

import java.io.InputStream;

/**
 * Downloads a resource file: the request's callback (a DownloadCallback) gets the result.
 */
public final class DownloadManager {

	private static DownloadManager instance;

	private final Context context;

	private DownloadManager(Context context) {
		this.context = context;
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context.getApplicationContext());
		}
		return instance;
	}

	public final void download(Context context, DownloadRequest request) {
		com.lf.controler.tools.download.DownloadManager.getInstance(context).createTask(request, new ResultListener());
	}

	/**
	 * Codes -3, -4 and -5 give "success", "server_err" and "download_err".
	 */
	private static final class ResultListener implements DownloadListener {

		@Override
		public void onDownloadStart(DownloadRequest request) {
		}

		@Override
		public void onDownloadRefresh(DownloadRequest request, int progress) {
		}

		@Override
		public void onDownloadPause(DownloadRequest request) {
		}

		@Override
		public void onDownloadOver(int resultCode, DownloadRequest request, InputStream stream) {
			DownloadCallback callback = (DownloadCallback) request.callback;
			if (callback == null) {
				return;
			}
			if (resultCode == -3) {
				callback.onDownloadResult(stream, "success");
			} else if (resultCode == -4) {
				callback.onDownloadResult(null, "server_err");
			} else {
				callback.onDownloadResult(null, "download_err");
			}
		}
	}
}

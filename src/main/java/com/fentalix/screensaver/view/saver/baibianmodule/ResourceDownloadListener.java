/*
 * Adapts the download manager's callbacks to the TaskBase stored in each request's callback field,
 * which must therefore be a TaskBase.
 */
package com.fentalix.screensaver.view.saver.baibianmodule;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.InputStream;

final class ResourceDownloadListener implements DownloadListener {

	ResourceDownloadListener(BaiBianDownloadCenter center) {
	}

	@Override
	public void onDownloadStart(DownloadRequest completedRequest) {
		((TaskBase) completedRequest.callback).onStart();
	}

	@Override
	public void onDownloadRefresh(DownloadRequest completedRequest, int p) {
		((TaskBase) completedRequest.callback).onProgress(Integer.valueOf(p));
	}

	@Override
	public void onDownloadOver(int errorState, DownloadRequest completedRequest, InputStream data) {
		final TaskBase callback = (TaskBase) completedRequest.callback;
		// Status codes map to messages: -3 passes the data stream with success, -4 gives
		// server_err and -5 gives download_err. Any other code produces no result call.
		if (errorState == -3) {
			callback.onPostResult(data, "success");
		} else if (errorState == -4) {
			callback.onPostResult(null, "server_err");
		} else if (errorState == -5) {
			callback.onPostResult(null, "download_err");
		}
	}

	@Override
	public void onDownloadPause(DownloadRequest completedRequest) {

	}

}

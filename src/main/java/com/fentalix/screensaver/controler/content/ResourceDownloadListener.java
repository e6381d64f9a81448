/*
 * Routes DownloadManager events to the TaskBase stored in each request's callback, so every
 * request using this listener must carry a TaskBase there.
 */
package com.fentalix.screensaver.controler.content;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.InputStream;

final class ResourceDownloadListener implements DownloadListener {

	ResourceDownloadListener(ScreenMainResourceCenter resourceCenter) {
		
	}

	@Override
	public final void onDownloadOver(int type, DownloadRequest downloadRequest, InputStream stream) {
		TaskBase handler = (TaskBase)downloadRequest.callback;
		// Result codes map to outcomes: -3 passes the stream with "success", -4 gives "server_err"
		// and -5 gives "download_err"; any other code reaches no handler.
		if (type == -3)
			handler.onPostResult(stream, "success");
		else if (type == -4) {
			handler.onPostResult(null, "server_err");
		} else if (type == -5) {
			handler.onPostResult(null, "download_err");
		}
	}

	@Override
	public final void onDownloadPause(DownloadRequest downloadRequest) {
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest downloadRequest, int progress) {
		((TaskBase)downloadRequest.callback).onProgress(Integer.valueOf(progress));
	}

	@Override
	public final void onDownloadStart(DownloadRequest downloadRequest) {
		TaskBase task = (TaskBase)downloadRequest.callback;
		Object[] args = new Object[1];
		args[0] = downloadRequest;
		task.onStart();
	}
}

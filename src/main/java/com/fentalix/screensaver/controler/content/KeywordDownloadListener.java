/*
 * Bridges download manager events to the TaskBase stored in each request's callback field. Start,
 * progress and completion become onStart, onProgress and onPostResult calls on that task. Failures
 * are also broadcast, with the task's result field as the payload.
 */
package com.fentalix.screensaver.controler.content;

import com.lf.controler.tools.download.DownloadRequest;
import com.lf.controler.tools.download.DownloadListener;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.InputStream;

/**
 * 下载监听器类， 接收当前的下载状态刷新当前状态
 *
 */
final class KeywordDownloadListener implements DownloadListener {

	private LockKeywordLoader owner;
	
	KeywordDownloadListener(LockKeywordLoader holder){
		owner = holder;
	}
	/**
	 * 下载完成时的回调
	 */
	@Override
	public final void onDownloadOver(int state, DownloadRequest requst,
			InputStream input) {
		// The cast requires every request handled here to carry a TaskBase as its callback.
		TaskBase task = (TaskBase) requst.callback;
		// 下载成功
		if (state == -3) {
			// Only state -3 passes the stream on. States other than -3, -4 and -5 are ignored, so
			// the task is not notified of them.
			task.onPostResult(input, "success");
		}
		// 服务器错误
		else if (state == -4) {
			task.onPostResult(null, "server_err");
			// task.result holds the id the loader set, so receivers can tell which download
			// failed.
			ScreenSaverController.getInstance(owner.context).sendAutoBroadcast("server_err",
					null, (String) task.result, false);
		}
		// 下载出错
		else if (state == -5) {
			task.onPostResult(null, "download_err");
			ScreenSaverController.getInstance(owner.context).sendAutoBroadcast("download_err",
					null, (String) task.result, false);
		}
	}

	/**
	 * 下载暂停回调的方法
	 */
	@Override
	public final void onDownloadPause(DownloadRequest request) {
	}

	/**
	 * 刷新当前的进度
	 */
	@Override
	public final void onDownloadRefresh(DownloadRequest request, int progress) {
		TaskBase task = (TaskBase) request.callback;
		task.onProgress(progress);
	}

	/**
	 * 下载开始回调的方法
	 */
	@Override
	public final void onDownloadStart(DownloadRequest request) {
		TaskBase task = (TaskBase) request.callback;
		task.onStart();
	}
}

/*
 * Posted to the main-looper handler when one item download fails, recording where to resume and
 * reporting the error.
 */
package com.fentalix.screensaver.view.saver.baibianmodule;

import android.content.Context;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class ErrorNotifier implements Runnable {
	private SingleResourceCallback owner;
	private final DownloadListener callback;
	private final Context context;
	private final int index;

	ErrorNotifier(SingleResourceCallback owner, DownloadListener callback, Context context, int index) {
		this.owner = owner;
		this.callback = callback;
		this.context = context;
		this.index = index;
	}

	@Override
	public void run() {
		if (callback != null) {
			// Saves the failed item's index as download_finished_index, so the next run's
			// ResourceLoadCallback resumes from that item instead of restarting at 0. The
			// download_err result then reopens the status gate without marking the day done.
			context.getSharedPreferences("download_module", Context.MODE_PRIVATE).edit()
					.putInt("download_finished_index", index).commit();
			callback.onResult(null,
					"download_err");
		}
	}
}

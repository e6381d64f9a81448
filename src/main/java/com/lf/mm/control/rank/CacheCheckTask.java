/*
 * Checks the age of the store's cache file against SaveTime's clock and answers the callback
 * synchronously, on whichever thread runs this task.
 */
package com.lf.mm.control.rank;

import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.imagecache.BitmapCallback;

final class CacheCheckTask implements Runnable {
	private RankController owner;

	private final BitmapCallback callback;

	CacheCheckTask(RankController controller, BitmapCallback resultCallback) {
		owner = controller;
		callback = resultCallback;
	}

	// Reports true when the rank list has to be downloaded again
	@Override
	public final void run() {
		if (owner.store.getCacheFile().exists()) {
			try {
				long modified = owner.store.getCacheFile().lastModified();
				long now = SaveTime.getInstance(owner.context).now();
				// The answer is false only when the file exists and PushUtils.isSameHour accepts
				// its modification time and now; a missing file or any error while checking gives
				// true.
				if (PushUtils.isSameHour(modified, now))
					callback.onResult(Boolean.valueOf(false));
				else
					callback.onResult(Boolean.valueOf(true));
				return;
			} catch (Exception e) {
				callback.onResult(Boolean.valueOf(true));
				e.printStackTrace();
				return;
			}
		} else {
			callback.onResult(Boolean.valueOf(true));
			return;
		}
	}
}

package com.lf.mm.control.rank;

import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.imagecache.BitmapCallback;

final class CacheCheckTask implements Runnable {
	private RankController owner;

	private final BitmapCallback callback;

	CacheCheckTask(RankController rankcontroller, BitmapCallback bitmapcallback1) {
		owner = rankcontroller;
		callback = bitmapcallback1;
	}

	// Reports true when the rank list has to be downloaded again
	@Override
	public final void run() {
		if (owner.store.getCacheFile().exists()) {
			try {
				long l = owner.store.getCacheFile().lastModified();
				long l1 = SaveTime.getInstance(owner.context).now();
				if (PushUtils.isSameHour(l, l1))
					callback.onResult(Boolean.valueOf(false));
				else
					callback.onResult(Boolean.valueOf(true));
				return;
			} catch (Exception exception) {
				callback.onResult(Boolean.valueOf(true));
				exception.printStackTrace();
				return;
			}
		} else {
			callback.onResult(Boolean.valueOf(true));
			return;
		}
	}
}

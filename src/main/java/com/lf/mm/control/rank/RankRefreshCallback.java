package com.lf.mm.control.rank;

import android.content.Intent;

import com.lf.view.tools.imagecache.BitmapCallback;

final class RankRefreshCallback implements BitmapCallback {
	final RankController owner;

	RankRefreshCallback(RankController controller) {
		owner = controller;
	}

	// true: fetch the list from the server, false: the cached file is still current
	@Override
	public final void onResult(Object result) {
		Boolean refresh = (Boolean) result;
		if (refresh.booleanValue())
			owner.store.requestRankList(new RankResultCallback(this));
		else {
			owner.store.loadAll();
			Intent intent = new Intent(RankController.ACTION_REFRESH);
			owner.context.sendBroadcast(intent);
		}
	}
}

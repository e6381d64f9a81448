package com.lf.mm.control.rank;

import android.content.Intent;

import com.lf.mm.control.callback.ResultCallback;

/**
 * Reads the downloaded lists and tells the screens.
 */
final class RankResultCallback implements ResultCallback {
	private RankRefreshCallback owner;

	RankResultCallback(RankRefreshCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(Object result) {
		owner.owner.store.loadAll();
		owner.owner.context.sendBroadcast(new Intent(RankController.ACTION_REFRESH));
	}

	@Override
	public final void onFailure(int code, String message) {
		// The lists of the old cache file, if any, are still shown.
		owner.owner.store.loadAll();
		owner.owner.context.sendBroadcast(new Intent(RankController.ACTION_REFRESH_FAILED));
	}
}

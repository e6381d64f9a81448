/*
 * Handles the praise-rank result for DiyView. On success it builds the rank grid's adapter, only
 * the first time, and then goes on to the cached-or-fetched resource load. On failure it shows the
 * network error.
 */
package com.fentalix.screensaver.view.content.main;

import com.fentalix.screensaver.controler.content.json.ResultCallback;

import java.util.List;

final class DiyDataCallback implements ResultCallback {
	private DiyView diyView;

	DiyDataCallback(DiyView parent) {
		diyView = parent;
	}

	@Override
	public final void onResult(boolean success, Object data) {
		if (success) {
			if (diyView.praiseAdapter == null) {
				diyView.praiseAdapter = new PraiseRankAdapter(diyView.getContext(), (List) data);
				diyView.rankGrid.setAdapter(diyView.praiseAdapter);
			}
			diyView.loadCachedOrFetch();
		} else {
			diyView.showNetworkError();
		}
	}
}

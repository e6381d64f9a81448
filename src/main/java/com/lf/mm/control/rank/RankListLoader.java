package com.lf.mm.control.rank;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;

import org.json.JSONObject;

/**
 * Saves the downloaded ranking lists to the cache file.
 */
final class RankListLoader extends ApiCallback {
	private RankListStore store;
	private final ResultCallback callback;

	RankListLoader(RankListStore store, ResultCallback callback) {
		this.store = store;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		try {
			store.saveRankList(response);
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(-5, "保存失败");
			return;
		}
		callback.onSuccess(response);
	}

	@Override
	public final void onFailure(int code, String message) {
		callback.onFailure(code, message);
	}
}

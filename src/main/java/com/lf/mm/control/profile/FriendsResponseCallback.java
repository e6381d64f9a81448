package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hands the friends list ("data", a JSON array) to the callback on the main thread.
 */
final class FriendsResponseCallback extends ApiCallback {
	private FriendsLoader owner;
	private final ResultCallback callback;

	FriendsResponseCallback(FriendsLoader owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onFailure(final int code, final String message) {
		super.onFailure(code, message);
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onFailure(code, message);
				}
			}
		});
	}

	@Override
	public final void onSuccess(JSONObject response) {
		super.onSuccess(response);
		JSONArray data = response.optJSONArray("data");
		final JSONArray friends = data == null ? new JSONArray() : data;
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess(friends);
				}
			}
		});
	}
}

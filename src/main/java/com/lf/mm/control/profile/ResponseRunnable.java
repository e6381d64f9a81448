package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ResultCallback;

import org.json.JSONObject;

final class ResponseRunnable implements Runnable {
	private UserInfoCallback2 owner;
	private final ResultCallback callback;
	private final JSONObject response;

	ResponseRunnable(UserInfoCallback2 owner, ResultCallback callback, JSONObject response) {
		this.owner = owner;
		this.callback = callback;
		this.response = response;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onFailure(-9, response.optString("message", "更新用户信息失败"));
		}
	}
}

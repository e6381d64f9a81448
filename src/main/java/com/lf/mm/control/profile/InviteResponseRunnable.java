package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ResultCallback;

import org.json.JSONObject;

final class InviteResponseRunnable implements Runnable {
	private AddInviteCallback owner;
	private final ResultCallback callback;
	private final JSONObject response;

	InviteResponseRunnable(AddInviteCallback owner, ResultCallback callback, JSONObject response) {
		this.owner = owner;
		this.callback = callback;
		this.response = response;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onFailure(-9, response.optString("message", "添加邀请码失败"));
		}
	}
}

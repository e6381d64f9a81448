package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ResultCallback;

final class FriendsEmptyTask implements Runnable {
	private FriendsLoader owner;
	private final ResultCallback callback;

	FriendsEmptyTask(FriendsLoader owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onFailure(-9, "请先登录");
		}
	}
}

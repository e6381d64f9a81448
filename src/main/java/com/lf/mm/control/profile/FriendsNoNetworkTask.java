package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ResultCallback;

final class FriendsNoNetworkTask implements Runnable {
	private FriendsLoader owner;
	private final ResultCallback callback;

	FriendsNoNetworkTask(FriendsLoader owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onFailure(-1, "网络不可用");
		}
	}
}

package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ResultCallback;

final class ProfileReady implements Runnable {
	private ProfileCallback owner;
	private final ResultCallback callback;

	ProfileReady(ProfileCallback owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onSuccess(owner.result);
		}
	}
}

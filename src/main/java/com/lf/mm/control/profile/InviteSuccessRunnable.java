package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ResultCallback;

final class InviteSuccessRunnable implements Runnable {
	private AddInviteCallback owner;
	private final ResultCallback callback;

	InviteSuccessRunnable(AddInviteCallback owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onSuccess(Boolean.valueOf(true));
		}
	}
}

package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ResultCallback;

final class FailureRunnable implements Runnable {
	private UserInfoCallback2 owner;
	private final ResultCallback callback;
	private final int code;
	private final String message;

	FailureRunnable(UserInfoCallback2 owner, ResultCallback callback, int code, String message) {
		this.owner = owner;
		this.callback = callback;
		this.code = code;
		this.message = message;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onFailure(code, message);
		}
	}
}

package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ResultCallback;

final class AvatarFailureRunnable implements Runnable {
	private AvatarUploadCallback owner;
	private final ResultCallback callback;
	private final int code;
	private final String message;

	AvatarFailureRunnable(AvatarUploadCallback owner, ResultCallback callback, int code, String message) {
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

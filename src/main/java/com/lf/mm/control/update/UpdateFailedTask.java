package com.lf.mm.control.update;

import com.lf.mm.control.callback.ResultCallback;

final class UpdateFailedTask implements Runnable {
	private UpdateCallback owner;
	private final ResultCallback callback;
	private final int code;
	private final String message;

	UpdateFailedTask(UpdateCallback owner, ResultCallback callback, int code, String message) {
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

package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ResultCallback;

final class ForwardSuccess implements Runnable {
	private ResultForwarder owner;
	private final ResultCallback callback;
	private final Boolean result;

	ForwardSuccess(ResultForwarder owner, ResultCallback callback, Boolean result) {
		this.owner = owner;
		this.callback = callback;
		this.result = result;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onSuccess(result);
		}
	}
}

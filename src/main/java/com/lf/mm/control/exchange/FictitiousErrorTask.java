package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.ResultCallback;

final class FictitiousErrorTask implements Runnable {
	private FictitiousOrderCallback owner;
	private final ResultCallback callback;
	private final int code;
	private final String message;

	FictitiousErrorTask(FictitiousOrderCallback owner, ResultCallback callback, int code, String message) {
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

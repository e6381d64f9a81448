package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.ResultCallback;

final class FictitiousDoneTask implements Runnable {
	private FictitiousOrderCallback owner;
	private final ResultCallback callback;

	FictitiousDoneTask(FictitiousOrderCallback owner, ResultCallback callback) {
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

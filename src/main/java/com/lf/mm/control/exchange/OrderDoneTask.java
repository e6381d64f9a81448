package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.ResultCallback;

final class OrderDoneTask implements Runnable {
	private ExchangeOrderCallback owner;
	private final ResultCallback callback;

	OrderDoneTask(ExchangeOrderCallback owner, ResultCallback callback) {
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

package com.lf.mm.control.exchange;

import org.json.JSONObject;

import com.lf.mm.control.callback.ResultCallback;

final class ListDoneTask implements Runnable {
	private OrderListCallback owner;
	private final ResultCallback callback;
	private final JSONObject response;

	ListDoneTask(OrderListCallback owner, ResultCallback callback, JSONObject response) {
		this.owner = owner;
		this.callback = callback;
		this.response = response;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onSuccess(response);
		}
	}
}

package com.lf.mm.control.exchange;

import java.util.List;

import com.lf.mm.control.callback.ResultCallback;

final class ShopsDoneTask implements Runnable {
	private AllShopsCallback owner;
	private final ResultCallback callback;
	private final List shops;

	ShopsDoneTask(AllShopsCallback owner, ResultCallback callback, List shops) {
		this.owner = owner;
		this.callback = callback;
		this.shops = shops;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onSuccess(shops);
		}
	}
}

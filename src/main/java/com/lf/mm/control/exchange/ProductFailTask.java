package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.ResultCallback;

final class ProductFailTask implements Runnable {
	private ProductCallback owner;
	private final ResultCallback callback;

	ProductFailTask(ProductCallback owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onFailure(-5, "数据解析失败");
		}
	}
}

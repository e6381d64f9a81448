package com.lf.mm.control.exchange;

import com.lf.mm.control.exchange.bean.ProductInfo;
import com.lf.mm.control.callback.ResultCallback;

final class ProductDoneTask implements Runnable {
	private ProductCallback owner;
	private final ResultCallback callback;
	private final ProductInfo product;

	ProductDoneTask(ProductCallback owner, ResultCallback callback, ProductInfo product) {
		this.owner = owner;
		this.callback = callback;
		this.product = product;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onSuccess(product);
		}
	}
}

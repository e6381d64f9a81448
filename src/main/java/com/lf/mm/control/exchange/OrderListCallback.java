/*
 * Forwards the order-list response to the ResultCallback on the main thread without parsing it;
 * ListDoneTask receives the raw JSONObject, and failures go to ListErrorTask.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;

import org.json.JSONObject;

final class OrderListCallback extends ApiCallback {

	private ExchangeApi exchangeApi;
	private final ResultCallback callback;

	OrderListCallback(ExchangeApi exchangeApi, ResultCallback callback) {
		this.exchangeApi = exchangeApi;
		this.callback = callback;
	}

	@Override
	public final void onFailure(final int errorCode, final String errorMsg) {
		super.onFailure(errorCode, errorMsg);
		exchangeApi.mainHandler.post(new ListErrorTask(this, callback, errorCode, errorMsg));
	}

	@Override
	public final void onSuccess(JSONObject jsonObject) {
		super.onSuccess(jsonObject);
		// No fields are checked here, so a response without the expected data still arrives as a
		// success.
		exchangeApi.mainHandler.post(new ListDoneTask(this, callback, jsonObject));
	}
}

/*
 * Turns the product-detail response into a ProductInfo built from its data object and posts it to
 * the ResultCallback on the main thread. A network failure posts ProductErrorTask with the code
 * and message; a reply that lacks data posts ProductFailTask instead.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.exchange.bean.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductCallback extends ApiCallback {
	
	private ExchangeApi exchangeApi;
	private final ResultCallback callback;
	
	ProductCallback(ExchangeApi exchangeApi, ResultCallback callback){
		this.exchangeApi = exchangeApi;
		this.callback = callback;
	}

	@Override
	public final void onFailure(final int errorCode, final String errorMsg) {
		super.onFailure(errorCode, errorMsg);
		exchangeApi.mainHandler.post(new ProductErrorTask(this, callback, errorCode, errorMsg));
	}

	@Override
	public final void onSuccess(JSONObject jsonObject) {
		super.onSuccess(jsonObject);
		try {
			JSONObject dataJson = jsonObject.getJSONObject("data");
			ProductInfo productInfo = new ProductInfo(dataJson);
			// Posted only after ProductInfo is built, so the done task never sees a partly parsed
			// product.
			exchangeApi.mainHandler.post(new ProductDoneTask(this, callback, productInfo));
		} catch (JSONException e) {
			e.printStackTrace();
			// Parse failures take a separate task from network errors, carrying no error code or
			// message.
			exchangeApi.mainHandler.post(new ProductFailTask(this, callback));
		}
	}
}

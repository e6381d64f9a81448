/*
 * Parses the shop-list response into ExchangeItem beans and delivers either that list or the error
 * to the ResultCallback through ExchangeApi's main-thread handler.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.exchange.bean.ExchangeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AllShopsCallback extends ApiCallback {
	
	private ExchangeApi exchangeApi;
	private final ResultCallback callback;
	
	AllShopsCallback(ExchangeApi exchangeApi, ResultCallback callback){
		this.exchangeApi = exchangeApi;
		this.callback = callback;
	}

	@Override
	public final void onFailure(final int errorCode, final String errorMsg) {
		super.onFailure(errorCode, errorMsg);
		// The error is forwarded through mainHandler, so the ResultCallback runs on the main
		// thread rather than the download thread.
		exchangeApi.mainHandler.post(new ShopsErrorTask(this, callback, errorCode, errorMsg));
	}

	@Override
	public final void onSuccess(JSONObject jsonObject) {
		super.onSuccess(jsonObject);
		List<ExchangeItem> beans = new ArrayList<ExchangeItem>();
		try {
			JSONArray storeJsonArray = jsonObject
					.getJSONArray("data");
			final int size = storeJsonArray.length();
			for (int i = 0; i < size; i++) {
				beans.add(new ExchangeItem(storeJsonArray
						.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			// Posted in finally, so a malformed array still reports done with whatever items
			// parsed before the error, possibly an empty list.
			exchangeApi.mainHandler.post(new ShopsDoneTask(this, callback, beans));
		}
	}
}

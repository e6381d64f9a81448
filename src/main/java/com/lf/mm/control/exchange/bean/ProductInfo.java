package com.lf.mm.control.exchange.bean;

import org.json.JSONObject;

/**
 * One product of the exchange shop, getProductById.json data.
 */
public final class ProductInfo {

	private final JSONObject data;

	public ProductInfo(JSONObject json) {
		data = json;
	}

	public final JSONObject getData() {
		return data;
	}
}

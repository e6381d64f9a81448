package com.lf.mm.control.exchange.bean;

import org.json.JSONObject;

/**
 * A shop (or product group) of the exchange list, getAllShop.json data[i].
 */
public final class ExchangeItem {

	private String type;
	private final JSONObject data;

	public ExchangeItem(JSONObject json) {
		data = json;
		type = json.optString("type");
	}

	public final String getType() {
		return type;
	}

	public final JSONObject getData() {
		return data;
	}
}

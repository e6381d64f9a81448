package com.lf.mm.control.money.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's cash account; money is kept as text ("12.5").
 */
public final class Account {

	private String money = "0";

	public Account() {
	}

	public Account(JSONObject json) {
		money = json.optString("money", "0");
	}

	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("money", money);
		return json;
	}

	public final String getMoney() {
		return money;
	}

	public final void setMoney(String money) {
		this.money = money;
	}
}

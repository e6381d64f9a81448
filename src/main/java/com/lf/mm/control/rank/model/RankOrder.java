package com.lf.mm.control.rank.model;

import org.json.JSONObject;

/**
 * One row of the ranking list "orderList" (getRankingList.json).
 */
public final class RankOrder {

	private final JSONObject data;

	public RankOrder(JSONObject json) {
		data = json;
	}

	public final JSONObject getData() {
		return data;
	}
}

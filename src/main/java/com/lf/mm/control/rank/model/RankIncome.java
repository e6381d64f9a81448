package com.lf.mm.control.rank.model;

import org.json.JSONObject;

/**
 * One row of the ranking list "incomeList" (getRankingList.json).
 */
public final class RankIncome {

	private final JSONObject data;

	public RankIncome(JSONObject json) {
		data = json;
	}

	public final JSONObject getData() {
		return data;
	}
}

package com.lf.mm.control.rank.model;

import org.json.JSONObject;

/**
 * One row of the ranking list "firendsList" (getRankingList.json).
 */
public final class RankFriend {

	private final JSONObject data;

	public RankFriend(JSONObject json) {
		data = json;
	}

	public final JSONObject getData() {
		return data;
	}
}

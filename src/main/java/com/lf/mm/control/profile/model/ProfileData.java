package com.lf.mm.control.profile.model;

import org.json.JSONObject;

/**
 * The user's friends-income summary (friendIncom.json, data[0]).
 */
public final class ProfileData {

	private JSONObject data;

	public ProfileData() {
		data = new JSONObject();
	}

	public ProfileData(JSONObject json) {
		data = json;
	}

	public final JSONObject getData() {
		return data;
	}
}

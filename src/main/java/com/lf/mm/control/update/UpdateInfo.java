package com.lf.mm.control.update;

import org.json.JSONObject;

/**
 * The newest version the update check found (data[0]).
 */
final class UpdateInfo {

	private String url;

	UpdateInfo(JSONObject json) {
		url = json.optString("url");
	}

	public final String getUrl() {
		return url;
	}
}

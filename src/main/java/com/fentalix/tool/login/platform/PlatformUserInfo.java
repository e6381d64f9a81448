package com.fentalix.tool.login.platform;

import org.json.JSONObject;

/**
 * The user data that a login platform returned, kept as its JSON object.
 */
public class PlatformUserInfo {

	private JSONObject data = new JSONObject();

	public void parse(JSONObject object) {
		data = object;
	}

	public String getString(String key) {
		return data.optString(key, null);
	}
}

package com.lf.mm.control.update;

import org.json.JSONObject;

/**
 * The newest version the update check found (data[0]): its apk url, version name and news.
 */
final class UpdateInfo {

	private String url;
	private String version;
	private String info;

	UpdateInfo(JSONObject json) {
		url = json.optString("url");
		version = json.optString("version");
		info = json.optString("info");
	}

	public final String getUrl() {
		return url;
	}

	public final String getVersion() {
		return version;
	}

	public final String getInfo() {
		return info;
	}
}

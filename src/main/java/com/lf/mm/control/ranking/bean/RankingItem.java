package com.lf.mm.control.ranking.bean;

import org.json.JSONObject;

/**
 * One row of a ranking page: a title row, or a normal row made from a ranking list entry
 * (name, icon_url, image_url, value).
 */
public final class RankingItem {

	public static final int TYPE_TITLE = 0;
	public static final int TYPE_NORMAL = 1;

	private final int type;
	private final String name;
	private final String iconUrl;
	private final String imageUrl;
	private final String awarded;

	public RankingItem(String title) {
		type = TYPE_TITLE;
		name = title;
		iconUrl = null;
		imageUrl = null;
		awarded = null;
	}

	public RankingItem(JSONObject data) {
		type = TYPE_NORMAL;
		name = data.optString("name");
		iconUrl = data.optString("icon_url", null);
		imageUrl = data.optString("image_url", iconUrl);
		awarded = data.optString("value");
	}

	public final int getType() {
		return type;
	}

	public final String getName() {
		return name;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getAwarded() {
		return awarded;
	}
}

package com.lf.mm.control.task.tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One app of the DianLe offer wall, as DianLeTaskProvider.parseAdList reads it.
 */
final class AdItem {

	private String name;
	private String title;
	private String description;
	private String size;
	private String icon;
	private String packName;
	private String packageId;
	private String version;
	private String tasks;
	private String category;
	private String rewardCount;
	private double reward;
	private List thumbnails = new ArrayList();

	AdItem() {
	}

	AdItem(JSONObject json) throws JSONException {
		name = json.optString("name", null);
		title = json.optString("title", null);
		description = json.optString("description", null);
		size = json.optString("size", null);
		icon = json.optString("icon", null);
		packName = json.optString("pack_name", null);
		packageId = json.optString("package_id", null);
		version = json.optString("version", null);
		tasks = json.optString("tasks", null);
		category = json.optString("category", null);
		rewardCount = json.optString("reward_count", null);
		reward = json.optDouble("reward", 0);
		JSONArray array = json.optJSONArray("thumbnails");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				thumbnails.add(array.getString(i));
			}
		}
	}

	final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", name);
		json.put("title", title);
		json.put("description", description);
		json.put("size", size);
		json.put("icon", icon);
		json.put("pack_name", packName);
		json.put("package_id", packageId);
		json.put("version", version);
		json.put("tasks", tasks);
		json.put("category", category);
		json.put("reward_count", rewardCount);
		json.put("reward", reward);
		json.put("thumbnails", new JSONArray(thumbnails));
		return json;
	}

	final String getName() {
		return name;
	}

	final void setName(String name) {
		this.name = name;
	}

	final void setTitle(String title) {
		this.title = title;
	}

	final String getDescription() {
		return description;
	}

	final void setDescription(String description) {
		this.description = description;
	}

	final String getSize() {
		return size;
	}

	final void setSize(String size) {
		this.size = size;
	}

	final String getIcon() {
		return icon;
	}

	final void setIcon(String icon) {
		this.icon = icon;
	}

	final void setPackName(String packName) {
		this.packName = packName;
	}

	final String getPackageId() {
		return packageId;
	}

	final void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	final String getVersion() {
		return version;
	}

	final void setVersion(String version) {
		this.version = version;
	}

	final String getTasks() {
		return tasks;
	}

	final void setTasks(String tasks) {
		this.tasks = tasks;
	}

	final String getCategory() {
		return category;
	}

	final void setCategory(String category) {
		this.category = category;
	}

	/**
	 * The text before the reward of the install step ("…获取2.5元").
	 */
	final String getRewardCount() {
		return rewardCount;
	}

	final void setRewardCount(String rewardCount) {
		this.rewardCount = rewardCount;
	}

	final double getReward() {
		return reward;
	}

	final void setReward(double reward) {
		this.reward = reward;
	}

	final List getThumbnails() {
		return thumbnails;
	}
}

package com.lf.mm.control.task.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A money task: a main task (an app to try, a page to browse, a wall) with its side tasks (steps).
 */
public final class Task {

	private String id;
	private String name;
	private String title;
	private String iconUrl;
	private String icon;
	private double reward;
	private double price;
	private int type;
	private List sideTasks = new ArrayList();
	private Object source;
	private String packageName;
	private String version;
	private String description;
	private List folderNames = new ArrayList();
	private List thumbnails = new ArrayList();
	private int displayMode;
	private boolean selected;

	public Task() {
	}

	/**
	 * A task as the server lists it.
	 */
	public Task(JSONObject json) throws JSONException {
		id = json.getString("id");
		name = json.optString("name");
		title = json.optString("title", name);
		iconUrl = json.optString("icon_url");
		reward = json.optDouble("reward", 0);
		price = reward;
		type = json.optInt("type");
		packageName = json.optString("package_name", null);
		description = json.optString("description");
		displayMode = json.optInt("display_mode");
		JSONArray folders = json.optJSONArray("folder_names");
		if (folders != null) {
			for (int i = 0; i < folders.length(); i++) {
				folderNames.add(folders.getString(i));
			}
		}
		JSONArray sides = json.optJSONArray("side_tasks");
		if (sides != null) {
			for (int i = 0; i < sides.length(); i++) {
				SideTask side = new SideTask(sides.getJSONObject(i));
				side.setParent(this);
				side.setMainTaskId(id);
				sideTasks.add(side);
			}
		}
	}

	public final void addThumbnail(String url) {
		thumbnails.add(url);
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getIcon() {
		return icon;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final double getReward() {
		return reward;
	}

	public final void setReward(double reward) {
		this.reward = reward;
	}

	public final double getPrice() {
		return price;
	}

	public final void setPrice(double price) {
		this.price = price;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final List getSideTasks() {
		return sideTasks;
	}

	public final void setSideTasks(List sideTasks) {
		this.sideTasks = sideTasks;
	}

	public final Object getSource() {
		return source;
	}

	public final void setSource(Object source) {
		this.source = source;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getVersion() {
		return version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final List getFolderNames() {
		return folderNames;
	}

	public final List getThumbnails() {
		return thumbnails;
	}

	public final int getDisplayMode() {
		return displayMode;
	}

	public final void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

}

package com.lf.mm.control.task.model;

import android.content.Intent;

import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.task.TaskEntry;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One step of a task, rewarded on its own.
 */
public final class SideTask {

	private String id;
	private String taskId;
	private String mainTaskId;
	private String name;
	private String title;
	private String type;
	private String rawType;
	private String code;
	private String reward;
	private String price;
	private String iconUrl;
	private String packageName;
	private String packageId;
	private String version;
	private String size;
	private String info;
	private String description;
	private String buttonText;
	private String label;
	private String summary;
	private String category;
	private String group;
	private String pushDate;
	private int day;
	private int step;
	private int rank;
	private int status;
	private int maxTimes;
	private int intervalDays;
	private long duration;
	private Date startTime;
	private Date doneTime;
	private boolean done;
	private boolean finished;
	private Object extraData;
	private Task parent;
	private TaskEntry launchInfo;

	public SideTask() {
	}

	/**
	 * A side task as toJson wrote it, or as the server lists it.
	 */
	public SideTask(JSONObject json) throws JSONException {
		id = json.getString("id");
		mainTaskId = json.optString("main_task_id", null);
		name = json.optString("name");
		title = json.optString("title", null);
		type = json.optString("type");
		reward = json.optString("reward", "0");
		price = reward;
		iconUrl = json.optString("icon_url", null);
		packageName = json.optString("package_name", null);
		version = json.optString("version", null);
		info = json.optString("info", null);
		description = json.optString("description", null);
		buttonText = json.optString("button_text", null);
		pushDate = json.optString("push_date", null);
		day = json.optInt("day");
		step = json.optInt("step");
		status = json.optInt("status");
		duration = json.optLong("duration");
		intervalDays = json.optInt("interval_days");
		finished = json.optBoolean("finished");
		done = finished;
	}

	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("main_task_id", mainTaskId);
		json.put("name", name);
		json.put("title", title);
		json.put("type", type);
		json.put("reward", reward);
		json.put("icon_url", iconUrl);
		json.put("package_name", packageName);
		json.put("version", version);
		json.put("info", info);
		json.put("description", description);
		json.put("button_text", buttonText);
		json.put("push_date", pushDate);
		json.put("day", day);
		json.put("step", step);
		json.put("status", status);
		json.put("duration", duration);
		json.put("interval_days", intervalDays);
		json.put("finished", finished);
		return json;
	}

	/**
	 * The file the side task is kept in while it waits to be rewarded.
	 */
	public final String getFileName() {
		return mainTaskId + "_" + id;
	}

	public final boolean isCompleted() {
		return finished || done;
	}

	/**
	 * The task this side task belongs to.
	 */
	public final Task getSource() {
		return parent;
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getTaskId() {
		return taskId;
	}

	public final void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * How the side task is opened: an entry whose intent carries the side task type as extra
	 * "type"; a download side task (type "10") is entry type 1 with the landing url of its info.
	 * One instance per side task, since the download broadcasts are matched on it.
	 */
	public final TaskEntry getLaunchInfo() {
		if (launchInfo == null) {
			String url = info;
			try {
				url = new JSONObject(info).optString("landing_url", info);
			} catch (Exception e) {
			}
			launchInfo = new TaskEntry(url, "10".equals(type) ? 1 : 0);
			Intent intent = new Intent();
			intent.setPackage(packageName);
			intent.putExtra("type", type);
			launchInfo.setIntent(new ParseableIntent(intent));
			launchInfo.setId(id);
			launchInfo.setParentId(mainTaskId);
			launchInfo.setText(title);
		}
		return launchInfo;
	}

	public final String getMainTaskId() {
		return mainTaskId;
	}

	public final void setMainTaskId(String mainTaskId) {
		this.mainTaskId = mainTaskId;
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

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setRawType(String rawType) {
		this.rawType = rawType;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getReward() {
		return reward;
	}

	public final void setReward(String reward) {
		this.reward = reward;
	}

	public final String getPrice() {
		return price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getPackageId() {
		return packageId;
	}

	public final void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public final String getVersion() {
		return version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getSize() {
		return size;
	}

	public final void setSize(String size) {
		this.size = size;
	}

	public final String getInfo() {
		return info;
	}

	public final void setInfo(String info) {
		this.info = info;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getButtonText() {
		return buttonText;
	}

	public final void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getSummary() {
		return summary;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getCategory() {
		return category;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final void setGroup(String group) {
		this.group = group;
	}

	public final String getPushDate() {
		return pushDate;
	}

	public final int getDay() {
		return day;
	}

	public final void setStep(int step) {
		this.step = step;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setMaxTimes(int maxTimes) {
		this.maxTimes = maxTimes;
	}

	public final void setIntervalDays(int intervalDays) {
		this.intervalDays = intervalDays;
	}

	public final long getDuration() {
		return duration;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public final void setDoneTime(Date doneTime) {
		this.doneTime = doneTime;
	}

	public final boolean isDone() {
		return done;
	}

	public final void setDone(boolean done) {
		this.done = done;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void setFinished(boolean finished) {
		this.finished = finished;
	}

	public final Object getExtraData() {
		return extraData;
	}

	public final void setExtraData(Object extraData) {
		this.extraData = extraData;
	}

	public final Task getParent() {
		return parent;
	}

	public final void setParent(Task parent) {
		this.parent = parent;
	}

}

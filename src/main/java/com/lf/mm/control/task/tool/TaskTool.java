package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.callback.ResultCallback;
import com.velnemex.entrance.tools.push.ScreenResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A source of money tasks (an offer wall, the CPC ads). start loads its tasks, and the loaders
 * hand the result back through setTasks.
 */
public abstract class TaskTool {

	private Context context;
	private List tasks = new ArrayList();

	/**
	 * The context may be null (CpcTask); such a source then relies on the singletons it uses
	 * having been created with a context already.
	 */
	protected TaskTool(Context context) {
		this.context = context;
	}

	public final Context getContext() {
		return context;
	}

	public abstract int getTaskType();

	public abstract String getTaskName();

	public abstract boolean isSdkInstalled();

	public abstract void start(Context context, ResultCallback callback);

	public final List getTasks() {
		return tasks;
	}

	public final void setTasks(List tasks) {
		this.tasks = tasks == null ? new ArrayList() : tasks;
	}

	/**
	 * Saves the ad as <folder>/<version>.json, so it can be listed again without the SDK.
	 */
	final void writeAdItem(File folder, AdItem ad) {
		try {
			ScreenResourceManager.writeStringToFile(ad.toJson().toString(),
					new File(folder, ad.getVersion() + ".json"), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The ads that writeAdItem saved in the folder; unreadable files are skipped.
	 */
	final List loadAdItems(File folder) {
		List items = new ArrayList();
		File[] files = folder.listFiles();
		if (files == null) {
			return items;
		}
		for (File file : files) {
			if (!file.getName().endsWith(".json")) {
				continue;
			}
			try {
				items.add(new AdItem(new JSONObject(ScreenResourceManager.readFileText(file))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return items;
	}
}

package com.lf.mm.cache.image;

import android.content.Context;

import com.lf.mm.control.task.model.Task;

import java.io.File;

/**
 * The storage folders of the money-maker part: task images, task data, caches.
 */
public final class TaskImageRequest {

	private final Context context;

	public TaskImageRequest(Context context) {
		this.context = context;
	}

	public final String getStorageRoot() {
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		File dir = new File(root, "ssmm");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public final File getDirectory() {
		File dir = new File(getStorageRoot(), "task");
		dir.mkdirs();
		return dir;
	}

	public final File getDataDir() {
		File dir = new File(getStorageRoot(), "data");
		dir.mkdirs();
		return dir;
	}

	public final File getCacheDir() {
		File dir = new File(getStorageRoot(), "cache");
		dir.mkdirs();
		return dir;
	}

	/**
	 * The downloaded city table; AddressManager falls back to the asset when it is absent.
	 */
	public final String getCachePath() {
		return new File(getCacheDir(), "city.json").getAbsolutePath();
	}

	public final String getImageDir() {
		File dir = new File(getStorageRoot(), "images");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * The folder that the image of the task is cached in.
	 */
	public final String getImageKey(Task task) {
		File dir = new File(getImageDir(), String.valueOf(task.getId()));
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}

/*
 * Keeps task progress records in a map and mirrors them to flow.json in the task image directory.
 * The constructor loads the file once. recordProgress and markPosted change a record and then
 * rewrite the whole file through saveRecords, while getCompletionRatio and getPendingRecords only
 * read the map. The mutating and pending methods are synchronized on the instance; getInstance and
 * getCompletionRatio are not.
 */
package com.lf.mm.control;

import android.content.Context;

import com.lf.mm.cache.image.TaskImageRequest;
import com.lf.mm.control.task.model.SideTask;
import com.velnemex.entrance.tools.push.ScreenResourceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FlowRecordStore {
	/**
	 * Keys are String.valueOf(mainTaskId) + sideTaskId, built the same way on load and on every
	 * write, so a record with the same ids replaces the earlier one.
	 */
	private HashMap records;
	private static FlowRecordStore instance;

	private FlowRecordStore(Context context) {
		records = new HashMap();

		loadRecords(context);
	}

	/**
	 * The first context passed builds the instance and loads the file; later contexts are ignored.
	 */
	public static FlowRecordStore getInstance(Context context) {
		if (instance == null) {
			instance = new FlowRecordStore(context);
		}

		return instance;
	}

	private void loadRecords(Context context) {
		JSONArray array = new JSONArray();
		TaskImageRequest request = new TaskImageRequest(context);
		File file = new File(request.getDirectory(), "flow.json");
		// A missing file or unreadable text leaves the array empty, so the store starts with no
		// records.
		if (file.exists()) {
			try {
				array = new JSONArray(ScreenResourceManager.readFileText(file));
			} catch (Exception e) {
				array = new JSONArray();
				e.printStackTrace();
			}
		}

		try {
			// Each element is read as a string and parsed into a JSONObject; a JSONException stops
			// the loop, keeping the records already put and dropping the rest.
			for (int i = 0; i < array.length(); i++) {
				String recordText = array.getString(i);
				JSONObject json = new JSONObject(recordText);

				TaskInfo info = new TaskInfo(json);
				records.put(String.valueOf(info.getMainTaskId()) + info.getSideTaskId(), info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Serializes every record with toJson and rewrites flow.json as one array, creating the
	 * directory first; an IOException is only printed, so the map can be ahead of the file.
	 */
	private void saveRecords(Context context) {
		JSONArray array = new JSONArray();
		Set entries = records.entrySet();
		Iterator iterator = entries.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			array.put((((TaskInfo) entry.getValue())).toJson());
		}

		TaskImageRequest request = new TaskImageRequest(context);
		File file = new File(request.getDirectory(), "flow.json");
		file.getParentFile().mkdirs();
		try {
			ScreenResourceManager.writeStringToFile(array.toString(), file,
					false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts records of platform "自家" with type "10" or "5": status 100 counts as finished and 49
	 * as failed, and any other status is ignored. Example: 3 finished and 1 failed give 0.75; no
	 * finished records give 0, which also avoids 0/0.
	 */
	public double getCompletionRatio() {
		double finished = 0.0D;
		double failed = 0.0D;

		Set set = records.entrySet();
		Iterator i = set.iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			TaskInfo info = ((TaskInfo) entry.getValue());
			
			String platform = info.getTaskFrom();
			String type = info.getTaskType();
			
			// Because | binds tighter than &&, this reads as platform "自家" and (type "10" or type
			// "5").
			if (platform.equals("自家") && type.equals("10") | type.equals("5")) {
				int status = info.getFinishedStatus();
				if (status == 100) {
					finished++;
				}
				else if (status == 49) {
					failed++;
				}
			}
		}

		return finished != 0 ? finished / (finished + failed) : 0;
	}

	/**
	 * Finished records whose reward the server has not paid yet.
	 */
	public synchronized List getPendingRecords() {
		List pending = new ArrayList();
		Iterator i = records.values().iterator();
		while (i.hasNext()) {
			TaskInfo info = (TaskInfo) i.next();
			// The list holds the same TaskInfo objects as the map, in no set order since records
			// is a HashMap.
			if (info.getFinishedStatus() == 100 && !info.isIncomePost()) {
				pending.add(info);
			}
		}
		return pending;
	}

	/**
	 * Marks the reward of the side task as paid.
	 */
	public synchronized void markPosted(Context context, SideTask sideTask) {
		TaskInfo info = (TaskInfo) records.get(String.valueOf(sideTask.getMainTaskId()) + sideTask.getId());
		// An unknown side task leaves both the map and the file unchanged.
		if (info != null) {
			info.setIncomePost(true);
			saveRecords(context);
		}
	}

	/**
	 * Creates the record the first time a side task is seen, otherwise only overwrites its status,
	 * and rewrites the file on every call.
	 */
	public synchronized void recordProgress(Context context, SideTask sideTask, int status) {
		if (records.get(String.valueOf(sideTask.getMainTaskId()) + sideTask.getId()) == null) {
			TaskInfo created = new TaskInfo(sideTask);
			created.setFinishedStatus(status);
			records.put(String.valueOf(sideTask.getMainTaskId()) + sideTask.getId(), created);
		} else {
			TaskInfo existing = (TaskInfo) records.get(String.valueOf(sideTask.getMainTaskId())
					+ sideTask.getId());
			existing.setFinishedStatus(status);
		}
		saveRecords(context);
	}

}

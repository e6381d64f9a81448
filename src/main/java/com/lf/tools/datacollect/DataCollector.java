package com.lf.tools.datacollect;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Collects the app's statistic events. An event is (module, event, label); events are kept in memory
 * and written by collect(Context) to "datacollect/events" in the files dir, one line each:
 * time, module, event, label separated by tabs. A once-event is kept only the first time its key is
 * seen. init counts the starts of the app and keeps the day of the first start.
 */
public class DataCollector {

	private static final String PREFS = "datacollect";
	private static final String PREFS_ONCE = "datacollect_once";

	private static DataCollector instance;
	private static int state = 0;

	private final Context context;
	private final ArrayList<String> events = new ArrayList<String>();

	private DataCollector(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized DataCollector getInstance(Context context) {
		if (instance == null) {
			instance = new DataCollector(context);
		}
		return instance;
	}

	/**
	 * Counts one start of the app and keeps the first day; the state becomes 1.
	 */
	public static synchronized void init(Context context) {
		DataCollector collector = getInstance(context);
		SharedPreferences prefs = collector.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (!prefs.contains("first_day")) {
			editor.putInt("first_day", today());
		}
		editor.putInt("start_count", prefs.getInt("start_count", 0) + 1);
		editor.commit();
		state = 1;
	}

	/**
	 * 1 once init has run, else 0.
	 */
	public static int getState() {
		return state;
	}

	/**
	 * The day of the first start as yyyyMMdd; today when init has not run yet.
	 */
	public static int getDayNumber() {
		if (instance == null) {
			return today();
		}
		return instance.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("first_day", today());
	}

	/**
	 * How many times the app was started.
	 */
	public static int getAppNumber() {
		if (instance == null) {
			return 0;
		}
		return instance.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("start_count", 0);
	}

	/**
	 * Writes the events collected so far.
	 */
	public static void collect(Context context) {
		getInstance(context).flush();
	}

	public void recordEvent(String module, String event, String label) {
		add(module, event, label);
	}

	public void recordEvent(String module, String event) {
		add(module, event, "");
	}

	public void recordEvent(Context context, String module, String event) {
		add(module, event, "");
	}

	public void recordOnceEvent(String module, String event, String label) {
		if (markOnce(module + "_" + event + "_" + label)) {
			add(module, event, label);
		}
	}

	public void recordOnceEvent(String module, String event) {
		if (markOnce(module + "_" + event)) {
			add(module, event, "");
		}
	}

	/**
	 * An event of the page: the module is the class name of the page.
	 */
	public void recordActivityEvent(Context page, String event) {
		add(page.getClass().getSimpleName(), event, "");
	}

	private boolean markOnce(String key) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_ONCE, Context.MODE_PRIVATE);
		if (prefs.getBoolean(key, false)) {
			return false;
		}
		prefs.edit().putBoolean(key, true).commit();
		return true;
	}

	private void add(String module, String event, String label) {
		synchronized (events) {
			events.add(System.currentTimeMillis() + "\t" + module + "\t" + event + "\t" + label);
		}
	}

	private void flush() {
		ArrayList<String> lines;
		synchronized (events) {
			if (events.isEmpty()) {
				return;
			}
			lines = new ArrayList<String>(events);
			events.clear();
		}
		File dir = new File(context.getFilesDir(), "datacollect");
		dir.mkdirs();
		FileWriter writer = null;
		try {
			writer = new FileWriter(new File(dir, "events"), true);
			for (String line : lines) {
				writer.write(line);
				writer.write("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static int today() {
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}
}

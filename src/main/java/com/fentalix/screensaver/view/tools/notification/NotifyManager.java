/*
 * Keeps an in-memory map of NotifyEntry keyed by mainid, filled once from the notify SQLite table
 * when the singleton is first created. Opening a notification records a data-collection event once
 * per install, using a shared-preference flag, and then starts the activity named by the entry's
 * goclass. putNotification and removeNotification change only the map, never the table.
 */
package com.fentalix.screensaver.view.tools.notification;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.tool.R;

import java.util.HashMap;

public final class NotifyManager {

	private Context appContext;

	private static NotifyManager instance;

	private HashMap notifications;

	private String createTableSql;

	private NotifyManager(Context context) {
		appContext = context.getApplicationContext();
		notifications = new HashMap();
		@SuppressWarnings("unused")
		HashMap unusedNotifications = new HashMap();
		createTableSql = "create table notify" + "(mainid string, title string, message string, resource int, goclass string)";
		// Loading holds the application context's monitor, so other code synchronizing on that
		// object waits until the table is read.
		synchronized (context.getApplicationContext()) {
			loadNotifications();
		}
	}

	public static NotifyManager getInstance(Context context) {
		if (instance == null) {
			instance = new NotifyManager(context);
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	private void loadNotifications() {
		NotifyDbHelper dbHelper = new NotifyDbHelper(appContext, createTableSql);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from notify", null);
		// Each row becomes one entry keyed by mainid; when two rows share a mainid, the later row
		// overwrites the earlier one.
		while (cursor.moveToNext()) {
			NotifyEntry entry = new NotifyEntry();
			String mainid = cursor.getString(cursor.getColumnIndex("mainid"));
			entry.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			cursor.getString(cursor.getColumnIndex("message"));
			entry.setResource(cursor.getInt(cursor.getColumnIndex("resource")));
			entry.setGoclass(cursor.getString(cursor.getColumnIndex("goclass")));
			notifications.put(mainid, entry);
		}
		cursor.close();
		db.close();
		dbHelper.close();
	}

	public final NotifyEntry getNotification(String key) {
		return (NotifyEntry) notifications.get(key);
	}

	public final void openNotification(Context context, String key, Bundle bundle) {
		// The event is recorded only while the flag is false. commit writes the flag
		// synchronously, so later calls skip recording.
		if (!context.getSharedPreferences("datacollect_sp", Context.MODE_PRIVATE).getBoolean("dc_enter_phonematch", false)) {
			String moduleName = context.getResources().getString(R.string(context, "module_phonematch"));
			String eventName = context.getResources().getString(R.string(context, "module_phonematch_operationrecord"));
			String typeId = context.getResources().getString(R.string(context, "module_phonematch_enterfromnotification"));
			DataCollector.getInstance(context).recordEvent(moduleName, eventName, typeId);
			context.getSharedPreferences("datacollect_sp", Context.MODE_PRIVATE).edit().putBoolean("dc_enter_phonematch", true).commit();
		}
		NotifyEntry entry = (NotifyEntry) notifications.get(key);
		// An unknown key or an entry without goclass starts nothing, although the event may
		// already have been recorded above.
		if (entry != null && entry.getGoclass() != null) {
			Intent intent = new Intent();
			intent.setClassName(context, entry.getGoclass());
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			context.startActivity(intent);
		}
	}

	public final void putNotification(String key, NotifyEntry entry) {
		notifications.put(key, entry);
	}

	public final void removeNotification(String key) {
		notifications.remove(key);
	}

}

package com.fentalix.screensaver.view.tools.notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the notification database; the table is created with the statement given by the caller.
 */
final class NotifyDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "notify.db";

	private static final int DB_VERSION = 1;

	private final String createSql;

	NotifyDbHelper(Context context, String createSql) {
		super(context, DB_NAME, null, DB_VERSION);
		this.createSql = createSql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists notify");
		onCreate(db);
	}
}

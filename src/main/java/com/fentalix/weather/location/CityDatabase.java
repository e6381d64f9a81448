/*
 * Copies the bundled city database into the app's database path before first use, then answers
 * lookups against its city and hotcity tables. The constructor copies the file and reads every
 * hotcity row into an in-memory list, which getCities hands out. hasCity and getCityName each open
 * a readable connection, run one query, and close the cursor and the database before returning. No
 * schema is created or migrated here; the tables come from the copied file.
 */
package com.fentalix.weather.location;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fentalix.prefs.NamedPrefValue;
import com.fentalix.prefs.PrefsStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 城市数据库操作类
 * 
 */
public final class CityDatabase extends SQLiteOpenHelper {
    private Context context;
    /**
     * Holds the hot cities as NamedPrefValue entries, with name as the name and posID as the
     * value; the constructor fills it once.
     */
    private List cities;

    protected final List getCities() {
        return this.cities;
    }

    /**
     * 构造函数
     * 
     * @param context
     * @param name
     */
    public CityDatabase(Context context, String name) {
        // Uses version 3 with a null cursor factory. Both callbacks below are empty, so a version
        // change leaves the copied tables untouched.
        super(context, name, null, 3);
        this.cities = new ArrayList();
        this.context = context.getApplicationContext();
        try {
            ScreenShotHelper.copyCityDb(context);
            this.loadHotCities();
        } catch (IOException e) {
            e.printStackTrace();
            // Only the copy throws IOException, so reaching here means loadHotCities never ran and
            // the hot-city list stays empty. The file is deleted and copied once more.
            CityDatabase.this.context.getDatabasePath("city.db").delete();
            try {
                ScreenShotHelper.copyCityDb(context);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * 创建后回调
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    /**
     * 升级后回调
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void loadHotCities() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Each row becomes one entry, with column 1 (name) as the name and column 2 (posID) as the
        // value; the _id that is read is not kept.
        Cursor cr = db.query("hotcity", new String[] { "_id", "name", "posID" },
                null, null, null, null, null);
        int count = cr.getCount();
        while (!cr.isLast()) {
            cr.moveToNext();
            NamedPrefValue tmp = new NamedPrefValue();
            String id = cr.getString(0);
            tmp.setName(cr.getString(1));
            tmp.setValue(cr.getString(2));
            this.cities.add(tmp);
        }
        cr.close();
        db.close();
    }

    /**
     * Matches the argument against the posID column, not against name, and returns true if at
     * least one row matches. A null argument returns false without opening the database.
     */
    public final boolean hasCity(String name) {
        boolean result = false;
        if (name == null) {
            return result;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cr = db.query("city", new String[] { "_id" }, "posID = ?",
                new String[] { name }, null, null, null, null);
        try {
            int count = cr.getCount();
            if (count > 0) {
                result = true;
            } else {
                result = false;
            }
        } finally {
            if (cr != null) {
                cr.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return result;
    }

    /**
     * 获取城市名
     */
    public final String getCityName(String name) {
        // Returns what queryCity stored as the first entry's name. That is the PosID column of the
        // first row whose name or parent equals the argument.
        PrefsStore st = this.queryCity(name);
        return st.getFirst().getName();
    }

    /**
     * 根据上级名字或者城市名获取城市信息
     */
    private PrefsStore queryCity(String name) {
        // Only the first matching row is read. Errors are printed and the store is returned as
        // constructed, and the cursor and database are closed either way.
        PrefsStore result = new PrefsStore();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cr = null;
        try {
            db = this.getReadableDatabase();
            cr = db.query("city", new String[] { "_id", "root", "parent",
                    "name", "PosID" }, "name = ? or parent = ?", new String[] {
                    name, name }, null, null, null);
            if (!cr.isLast()) {
                cr.moveToNext();

                cr.getString(1);
                result.getSecond();
                cr.getString(2);
                result.getFirst();

                cr.getInt(0);
                result.getFirst();

                cr.getString(3);
                result.getFirst().setName(cr.getString(4));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null) {
                cr.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return result;
    }

}

/*
 * Lazily created singleton that checks whether external storage is mounted, both when constructed
 * and in prepareStorage. When storage is mounted it builds the external storage path. Otherwise it
 * asks for the app's files directory through the static context.
 */
package com.fentalix.screensaver.view.content.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StorageManager {
    /**
     * The caller must set this before getInstance or prepareStorage runs without mounted storage,
     * because that branch calls context.getFilesDir().
     */
    public static Context context;
    private static StorageManager instance;

    static {
        StorageManager.context = null;
        StorageManager.instance = null;
    }

    private StorageManager() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator);
            return;
        }
        context.getFilesDir();
    }

    /**
     * The first call creates the instance, which also runs the storage check in the constructor.
     */
    public static StorageManager getInstance() {
        if (StorageManager.instance == null) {
            StorageManager.instance = new StorageManager();
        }
        return StorageManager.instance;
    }

    public final void prepareStorage() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator);
            return;
        }
        context.getFilesDir();
    }
}

package com.fentalix.controler.tools.entry;

import android.content.Context;

import java.io.File;

/**
 * Picks the folder entry data is stored in: the app's external files folder when there is one,
 * otherwise its internal files folder. With a tag, the data goes into a sub folder of that name.
 */
public final class StoragePathHelper {
    private final String tag;

    public StoragePathHelper() {
        this(null);
    }

    public StoragePathHelper(String tag) {
        this.tag = tag;
    }

    public final String getRootPath(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath();
    }

    public final String getStoragePath(Context context) {
        if (tag == null) {
            return getRootPath(context);
        }
        return getRootPath(context) + "/" + tag;
    }
}

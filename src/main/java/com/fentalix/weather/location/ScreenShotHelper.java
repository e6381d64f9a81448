/*
 * Does two separate jobs. A static routine installs the bundled city database. A single instance
 * for the whole process opens the screenshot activity and forwards the captured bitmap to the
 * callback given at start.
 */
package com.fentalix.weather.location;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lf.mm.activity.content.ScreenShotActivity;
import com.fentalix.tool.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ScreenShotHelper {
    private static ScreenShotHelper instance;
    private Context context;
    private com.lf.mm.activity.tools.ScreenShotCallback callback;

    private ScreenShotHelper(Context context) {
        this.context = context;
    }

    public static void copyCityDb(Context context) throws IOException {
        // The mobi_city.db file is removed on every call. city.db is written only if it does not
        // exist yet, so an existing copy is never refreshed.
        context.getDatabasePath("mobi_city.db").delete();
        File dbFile = context.getDatabasePath("city.db");
        if (!dbFile.exists()) {
            dbFile.getParentFile().mkdirs();
        } else {
            return;
        }
        InputStream stream = context.getResources().openRawResource(
                R.raw(context, "mobi_city"));
        // Streams the raw resource in chunks of 1024 bytes. An IOException goes to the caller; in
        // CityDatabase, the caller deletes the partial file and tries again.
        FileOutputStream fos = new FileOutputStream(dbFile.getAbsoluteFile());
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = stream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.flush();
        bos.close();
        stream.close();
    }

    public static ScreenShotHelper getInstance(Context context) {
        // The first caller's context is kept for every later call.
        if (instance == null) {
            instance = new ScreenShotHelper(context);
        }
        return instance;
    }

    public void notifyBitmap(Bitmap bitmap) {
        // startScreenShot must run first, because the callback is set only there.
        this.callback.onScreenShot(bitmap);
    }

    public void startScreenShot(com.lf.mm.activity.tools.ScreenShotCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(this.context, ScreenShotActivity.class);
        this.context.startActivity(intent);
    }
}

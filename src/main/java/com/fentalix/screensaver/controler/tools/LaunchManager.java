package com.fentalix.screensaver.controler.tools;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's stand-in desktop (FakeLaunchActivity) and its settings, such as the real desktop
 * chosen by the user ("false_desktop").
 */
public class LaunchManager {

	private static LaunchManager instance;

	private final Context context;
	private final SharedPreferences prefs;

	private LaunchManager(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("launch_manager", Context.MODE_PRIVATE);
	}

	public static synchronized LaunchManager getInstance(Context context) {
		if (instance == null) {
			instance = new LaunchManager(context.getApplicationContext());
		}
		return instance;
	}

	public String getString(String key) {
		return prefs.getString(key, null);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * Turns the stand-in desktop off, so that it is no longer offered as home.
	 */
	public void disableLauncher() {
		context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, FakeLaunchActivity.class),
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	/**
	 * Sets the picture of the wallpaper as the system wallpaper and keeps it as the app's
	 * wallpaper file.
	 */
	public static void setWallpaper(ScreenWallpaper wallpaper, Context context) throws IOException {
		String path = wallpaper.getResourcePath();
		File target = new File(ResourcePaths.getWallpaperPath(context));
		target.getParentFile().mkdirs();
		PushUtils.copyFile(path, target.getAbsolutePath());
		context.sendBroadcast(new Intent("screen_moving_wallpaper_setting"));
		InputStream in = new FileInputStream(path);
		try {
			WallpaperManager.getInstance(context).setStream(in);
		} finally {
			in.close();
		}
	}
}

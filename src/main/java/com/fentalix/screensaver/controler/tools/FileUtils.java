package com.fentalix.screensaver.controler.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.ResourcePaths;

import java.io.File;
import java.io.IOException;

/**
 * Prepares the working directory of the DIY editor (getDiyDir, where parts are unzipped and the save reads), on a thread of its own; the callback gets the
 * directory on the main thread.
 */
public class FileUtils {

	/**
	 * A new DIY lock screen: the working directory gets the bundled base files.
	 */
	public static void fetchScreenDiy(final Context context, final PathCallback callback) {
		new Thread(new Runnable() {
			public void run() {
				String dir = ResourcePaths.getDiyDir(context);
				PushUtils.deleteRecursively(new File(dir));
				ScreenResourceManager.extractAssetScreen(context, dir, "assets/diy_type_local_module/DIY_bg.zip");
				deliver(callback, dir);
			}
		}).start();
	}

	/**
	 * An existing lock screen: its zip (or the directory of its file) is put in the editor
	 * directory.
	 */
	public static void fetchWallpapers(final Context context, final String path, final PathCallback callback) {
		new Thread(new Runnable() {
			public void run() {
				String dir = ResourcePaths.getDiyDir(context);
				PushUtils.deleteRecursively(new File(dir));
				if (path.endsWith(".zip")) {
					try {
						PushUtils.unzipFile(path, dir, null);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					PushUtils.copyDirectory(new File(path).getParent(), dir);
				}
				deliver(callback, dir);
			}
		}).start();
	}

	private static void deliver(final PathCallback callback, final String dir) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onPathReady(dir);
			}
		});
	}

	/**
	 * Opens the help screen for closing the system lock screen.
	 */
	public void startLoading(Context context) {
		Intent intent = new Intent(context, CloseSystemScreenActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

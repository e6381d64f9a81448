package com.velnemex.entrance.tools.push;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Small text-file helper. It keeps the application's storage root, which the edit screens save
 * with their instance state so that it survives a process restart.
 */
public final class FileIo {

	private static final String KEY_ROOT = "file_io_root";

	private static String rootPath;

	public static void init(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		rootPath = dir.getAbsolutePath();
	}

	public static void saveState(Bundle outState) {
		outState.putString(KEY_ROOT, rootPath);
	}

	public static void restoreState(Bundle savedState) {
		String path = savedState.getString(KEY_ROOT);
		if (path != null) {
			rootPath = path;
		}
	}

	public static void writeFile(String data, File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		ScreenResourceManager.writeStringToFile(data, file, false);
	}

	public static String readFile(File file) throws IOException {
		return ScreenResourceManager.readStreamText(new FileInputStream(file));
	}
}

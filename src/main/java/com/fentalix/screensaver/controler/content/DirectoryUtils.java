package com.fentalix.screensaver.controler.content;

import android.content.Context;

import java.io.File;

final class DirectoryUtils {

	private DirectoryUtils() {
	}

	/**
	 * Makes dir and its parents when they are missing.
	 */
	static void prepareDirectory(Context context, String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
}

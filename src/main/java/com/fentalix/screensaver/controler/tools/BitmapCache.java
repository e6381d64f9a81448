package com.fentalix.screensaver.controler.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Pictures and files of a resource directory. Names are relative to the directory; the decoded
 * pictures of a directory are kept until the directory is added again or invalidated. A missing
 * picture throws IllegalArgumentException; a missing file or stream is null, which the theme
 * modules take as "not in this theme".
 */
public class BitmapCache {

	private static BitmapCache instance;

	private final HashMap<String, HashMap<String, Bitmap>> caches = new HashMap<String, HashMap<String, Bitmap>>();

	private BitmapCache() {
	}

	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * Starts an empty cache for dir; what was kept for it before is dropped, since the directory
	 * may now hold another resource.
	 */
	public synchronized void addCache(String dir) {
		caches.put(dir, new HashMap<String, Bitmap>());
	}

	public synchronized void invalidate(String dir) {
		caches.remove(dir);
	}

	public synchronized Bitmap getBitmap(String name, String dir) {
		HashMap<String, Bitmap> cache = caches.get(dir);
		if (cache == null) {
			cache = new HashMap<String, Bitmap>();
			caches.put(dir, cache);
		}
		Bitmap bitmap = cache.get(name);
		if (bitmap == null || bitmap.isRecycled()) {
			File file = new File(dir, name);
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bitmap == null) {
				throw new IllegalArgumentException("no picture: " + file);
			}
			cache.put(name, bitmap);
		}
		return bitmap;
	}

	/**
	 * The index-th picture (in name order) of the folder name.
	 */
	public synchronized Bitmap getBitmap(String name, int index, String dir) {
		File folder = new File(dir, name);
		String[] files = folder.list();
		if (files == null || index < 0 || index >= files.length) {
			throw new IllegalArgumentException(folder + ":" + index);
		}
		Arrays.sort(files);
		return getBitmap(new File(name, files[index]).getPath(), dir);
	}

	public InputStream getStream(String name, String dir) {
		File file = getFile(name, dir);
		if (file == null) {
			return null;
		}
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	public File getFile(String name, String dir) {
		File file = new File(dir, name);
		return file.exists() ? file : null;
	}
}

package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The listeners waiting for one load. Dispatching hands them the bitmap once and forgets the
 * load.
 */
final class BitmapTarget {

	private ImageLoader loader;
	private CacheKey key;
	private Bitmap bitmap;
	private ArrayList<BitmapListener> listeners = new ArrayList<BitmapListener>();

	BitmapTarget(ImageLoader loader, CacheKey key) {
		this.loader = loader;
		this.key = key;
	}

	void addListener(BitmapListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	void dispatch() {
		loader.targets.remove(key);
		for (BitmapListener listener : listeners) {
			listener.onBitmapLoaded(bitmap, key.path);
		}
		listeners.clear();
	}
}

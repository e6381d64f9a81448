package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of the loaded bitmaps, by cache id, sized to an eighth of the heap.
 */
final class ImageStore {

	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	Bitmap get(String id) {
		if (id == null) {
			return null;
		}
		Bitmap bitmap = cache.get(id);
		if (bitmap != null && bitmap.isRecycled()) {
			cache.remove(id);
			return null;
		}
		return bitmap;
	}

	void put(String id, Bitmap bitmap) {
		if (id != null && bitmap != null) {
			cache.put(id, bitmap);
		}
	}

	void remove(String id) {
		if (id != null) {
			cache.remove(id);
		}
	}

	void clear() {
		cache.evictAll();
	}
}

/*
 * Hands a finished bitmap to the target the loader holds for its key at run time; if that key has
 * no target by then, the bitmap is dropped.
 */
package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;

final class BitmapDeliveryTask implements Runnable {
	private ImageLoader loader;
	private final CacheKey key;
	private final Bitmap bitmap;

	BitmapDeliveryTask(ImageLoader loader, CacheKey key, Bitmap bitmap) {
		this.loader = loader;
		this.key = key;
		this.bitmap = bitmap;
	}

	public final void run() {
		BitmapTarget target = this.loader.targets.get(this.key);
		if (target != null) {
			target.setBitmap(this.bitmap);
			target.dispatch();
		}
	}
}

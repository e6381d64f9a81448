/*
 * Receives a loaded bitmap together with the id it was requested under.
 */
package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;

public interface BitmapListener {
	public abstract void onBitmapLoaded(Bitmap bitmap, String url);
}

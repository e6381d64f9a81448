package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;

/**
 * Gets the bitmap of an image request (null when it could not be loaded) with the request's tag.
 */
public interface ImageLoadCallback {

	public void onResult(Bitmap bitmap, Object tag);
}

package com.fentalix.screensaver.controler.tools;

import android.graphics.Bitmap;

/**
 * Gets a loaded preview picture with the id of its resource.
 */
public interface BitmapCallback {

	void onBitmapLoaded(String id, Bitmap bitmap);
}

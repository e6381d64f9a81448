package com.lf.mm.activity.tools;

import android.graphics.Bitmap;

/**
 * Gets the screenshot that ScreenShotActivity took.
 */
public interface ScreenShotCallback {

	void onScreenShot(Bitmap bitmap);
}

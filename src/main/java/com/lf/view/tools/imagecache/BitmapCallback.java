package com.lf.view.tools.imagecache;

/**
 * Gets the result of a load: a bitmap, or whatever the loader reports.
 */
public interface BitmapCallback {

	public void onResult(Object result);
}

/*
 * Holds what one image load needs, namely context, source path, cache key, target directory and
 * options, and leaves execute to subclasses, each reading its own source and reporting through a
 * BitmapCallback.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;

import com.fentalix.screensaver.view.content.storage.StorageInfo;

abstract class ImageRequest {

	protected Context context;
	protected String path;
	protected String dir;
	protected StorageInfo options;
	protected String key;

	public ImageRequest(Context context,ImageStore store,String path, String key,
			String dir, StorageInfo options) {
		this.context = context;
		this.path = path;
		this.dir = dir;
		this.options = options;
		this.key = key;
	}

	public abstract void execute(BitmapCallback callback);
}

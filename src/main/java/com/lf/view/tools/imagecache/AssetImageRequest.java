/*
 * Describes an image inside the app's assets, with no cache key; each execute call starts a new
 * thread running AssetDecodeTask, so results arrive off the caller's thread.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;

import com.fentalix.screensaver.view.content.storage.StorageInfo;

public final class AssetImageRequest extends ImageRequest {

	public AssetImageRequest(Context context, ImageStore store, String path,
			String dir, StorageInfo options) {
		super(context, store, path, null, dir, options);
	}

	@Override
	public final void execute(BitmapCallback callback) {
		new Thread(new AssetDecodeTask(this, callback)).start();

	}

}

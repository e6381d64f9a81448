/*
 * Handles a null or blank path: execute starts a thread whose NullResultTask reports a null
 * bitmap, keeping the same asynchronous callback shape as real loads.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;

import com.fentalix.screensaver.view.content.storage.StorageInfo;

final class EmptyImageRequest extends ImageRequest {

	public EmptyImageRequest(Context context, ImageStore store, String path,
			String dir, StorageInfo options) {
		super(context, store,path, null, dir, options);
	}

	@Override
	public final void execute(BitmapCallback callback) {
		new Thread(new NullResultTask(this, callback)).start();
	}

}

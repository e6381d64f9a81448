/*
 * Describes an image at a local file path, with no cache key; each execute call starts a fresh
 * thread running FileDecodeTask, which reports to the given callback.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;

import com.fentalix.screensaver.view.content.storage.StorageInfo;

final class FileImageRequest extends ImageRequest {

	public FileImageRequest(Context context, ImageStore store, String path,
			String dir, StorageInfo options) {
		super(context, store,path, null, dir, options);
	}

	@Override
	public final void execute(BitmapCallback callback) {
		new Thread(new FileDecodeTask(this, callback)).start();

	}

}

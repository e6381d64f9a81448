/*
 * Decodes the request's path as a local file on a background thread; BitmapFactory.decodeFile
 * yields null for a missing or undecodable file, and that null is passed on.
 */
package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class FileDecodeTask implements Runnable {
	private FileImageRequest request;
	private final BitmapCallback callback;

	FileDecodeTask(FileImageRequest request, BitmapCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void run() {
		Bitmap bitmap = BitmapFactory.decodeFile(request.path);
		callback.onResult(bitmap);
	}

}

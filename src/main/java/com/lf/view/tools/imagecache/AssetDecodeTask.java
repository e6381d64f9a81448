/*
 * Runs on the background thread AssetImageRequest starts, loading the request's asset path with
 * its options through PushUtils.loadBitmapFromAssets and passing the result to the callback.
 */
package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;

import com.lf.mm.control.money.PushUtils;

final class AssetDecodeTask implements Runnable {

	private AssetImageRequest request;
	private final BitmapCallback callback;

	AssetDecodeTask(AssetImageRequest request, BitmapCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void run() {
		Bitmap bitmap = PushUtils.loadBitmapFromAssets(request.context, request.path, request.options);
		callback.onResult(bitmap);
	}

}

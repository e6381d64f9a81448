package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;

final class LoaderResultListener implements ImageLoadCallback {

	private ImageLoader loader;

	LoaderResultListener(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onResult(Bitmap bitmap, Object tag) {
		// tag must be a CacheKey; any other type throws ClassCastException.
		loader.deliverBitmap(bitmap, (CacheKey) tag);
	}
}

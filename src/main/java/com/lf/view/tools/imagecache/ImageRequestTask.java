package com.lf.view.tools.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs one image request once a callback is set, and hands the bitmap to the callback on the main
 * thread with the task's tag. A bitmap already in the memory store is handed over at once.
 */
public final class ImageRequestTask {

	private Context context;
	private ImageStore store;
	private ImageRequest request;
	private Object tag;
	private Handler handler = new Handler(Looper.getMainLooper());

	ImageRequestTask(Context context, ImageStore store, ImageRequest request) {
		this.context = context;
		this.store = store;
		this.request = request;
	}

	public final ImageRequestTask setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	private String getCacheId() {
		return request.path;
	}

	public final void setCallback(final ImageLoadCallback callback) {
		Bitmap cached = store.get(getCacheId());
		if (cached != null) {
			callback.onResult(cached, tag);
			return;
		}
		request.execute(new BitmapCallback() {
			@Override
			public void onResult(Object result) {
				final Bitmap bitmap = (Bitmap) result;
				store.put(getCacheId(), bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(bitmap, tag);
					}
				});
			}
		});
	}

	final void release() {
		store.remove(getCacheId());
	}
}

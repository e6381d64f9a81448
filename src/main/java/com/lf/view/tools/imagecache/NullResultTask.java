/*
 * Reports a null bitmap to the callback on the thread that runs it; the request is not kept.
 */
package com.lf.view.tools.imagecache;

final class NullResultTask implements Runnable {

	private final BitmapCallback callback;

	NullResultTask(EmptyImageRequest emptyImageRequest, BitmapCallback callback) {
		this.callback =callback;
	}

	@Override
	public final void run() {
		callback.onResult(null);
	}


}

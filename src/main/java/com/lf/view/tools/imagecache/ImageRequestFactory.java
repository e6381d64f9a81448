/*
 * Turns a path string into an ImageRequestTask by picking the request type from the path's form,
 * with one ImageStore shared by every request it builds. A single instance is kept per process,
 * and the context from the first getInstance call is the one all later requests use.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;

import com.fentalix.screensaver.view.content.storage.StorageInfo;

public final class ImageRequestFactory {

	private static ImageRequestFactory instance;

	private Context context;
	private ImageStore store;

	private ImageRequestFactory(Context context) {
		this.context = context;
		store = new ImageStore();
	}

	/**
	 * Not synchronized, and a later call with a different context still returns the first
	 * instance.
	 */
	public static ImageRequestFactory getInstance(Context callerContext) {
		if (instance == null) {
			instance = new ImageRequestFactory(callerContext);
		}

		return instance;
	}
	
	public final ImageRequestTask load(String path, String dir) {
		return this.load(path, null, dir, null);
	}

	public final ImageRequestTask load(String path, String key, String dir, StorageInfo options) {

		ImageRequest request = null;

		if (path == null || "".equals(path.trim())) {
			request = new EmptyImageRequest(context,store, path, dir, options);
		} else if (path.startsWith("http")) {
			request = new NetworkImageRequest(context,store,path, key , dir, options);
		}else if (path.startsWith("assets/")) {
			 // Only the leading prefix is removed, e.g. assets/a/assets/b.png becomes a/assets/b.png.
			 String imagePath  = path.substring("assets/".length());
			request = new AssetImageRequest(context,store,imagePath, dir, options);
		}else {
			request = new FileImageRequest(context,store,path, dir, options);
		}

		return new ImageRequestTask(context,store,request);

	}
}

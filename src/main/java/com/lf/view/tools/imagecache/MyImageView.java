/*
 * An ImageView that loads its picture by path through the shared ImageLoader, showing a
 * placeholder until the bitmap arrives. loadImage moves the view's registration from the old key
 * to the new one around the load, and ImageViewCallback applies a result only if it still matches
 * loadedRequest; detaching clears and releases everything.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fentalix.screensaver.view.content.storage.StorageInfo;

public class MyImageView extends ImageView {

	/**
	 * The request last asked for; each delivered id is compared with it so stale results are
	 * dropped.
	 */
	CacheKey loadedRequest = null;

	/**
	 * The request whose bitmap is shown, set by ImageViewCallback to skip applying one result
	 * twice.
	 */
	CacheKey pendingRequest = null;

	private Drawable placeholder = null;

	boolean animationEnabled = true;

	private boolean flag = false;

	private BitmapListener callback = new ImageViewCallback(this);

	private StorageInfo displayOptions = new StorageInfo();

	public MyImageView(Context context) {
		this(context, null);
	}

	public MyImageView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	private String getCacheKey() {
		return loadedRequest == null ? null : loadedRequest.path;
	}

	public final void setPlaceholder(Drawable placeholder) {
		this.placeholder = placeholder;
	}

	public final void setDisplayOptions(StorageInfo options) {
		this.displayOptions = options;
	}

	/**
	 * Any exception while drawing clears the drawable instead of propagating.
	 */
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			setImageDrawable(null);
		}
	}

	/**
	 * 图片加载地址
	 */
	public final void loadImage(String path) {
		// The literal string "null" is rejected along with a null reference, so neither starts a
		// load.
		if (path != null && !"null".equals(path)) {
			String dir = null;
			if (android.os.Environment.MEDIA_MOUNTED
					.equals(android.os.Environment.getExternalStorageState())) {// 判断是否插入了SDCARD
				dir = android.os.Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/"
						+ getContext().getPackageName()
						+ "/images";
			} else {// 使用内部缓存文件夹
				String ano = getContext().getFilesDir().toString();
				// The cache sits beside the files directory, e.g. /data/data/pkg/files gives
				// /data/data/pkg/images.
				String daoni = ano.substring(0, ano.lastIndexOf("/"));
				dir = daoni + "/" + "images";
			}
			
			this.loadImage(path, null, dir);
		}
	}

	/**
	 * 图片加载地址
	 */
	public final void loadImage(String path, String dir) {
		this.loadImage(path, null, dir);
	}

	/**
	 * 图片加载地址
	 */
	public final void loadImage(String path, String key, String dir) {
		CacheKey request = new CacheKey(path, key, dir);
		// An equal request, as CacheKey.equals decides, does nothing, so rebinding the same path
		// keeps the bitmap without a reload.
		if (!request.equals(this.loadedRequest)) {
			this.setImageDrawable(this.placeholder);
			// Unregistering must happen before loadedRequest changes, and registering after,
			// because getCacheKey reads the key from it.
			if (this.loadedRequest != null) {
				ImageLoader.getInstance(getContext()).removeView(getCacheKey(), this);
			}

			this.loadedRequest = request;
			ImageLoader.getInstance(getContext()).loadImage(getContext(), path, key, dir,
					this.callback, displayOptions);

			ImageLoader.getInstance(getContext()).addView(getCacheKey(), this);
		}
	}

	/**
	 * Shows an image packed in the app, e.g. "assets/diy/a.png", through the same cache as the
	 * other paths (ImageRequestFactory reads an "assets/" path from the app's assets).
	 */
	public final void loadAssetImage(String assetPath) {
		this.loadImage(assetPath, null, null);
	}

	public final void disableAnimation(boolean disable) {
		this.animationEnabled = !disable;
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		setImageBitmap(null);
		ImageLoader.getInstance(getContext()).removeView(getCacheKey(), this);
		ImageLoader.getInstance(this.getContext()).release(getCacheKey());
		loadedRequest = null;
		pendingRequest = null;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

}

package com.lf.view.tools.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.screensaver.view.content.storage.StorageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Loads images for MyImageView: one request per image at a time, whose bitmap goes to every
 * listener that asked for it, on the main thread. It also keeps which views show which path, so
 * a path no view shows any more is dropped from the memory cache.
 */
public class ImageLoader {

	private static ImageLoader instance;

	private Context context;

	HashMap<CacheKey, BitmapTarget> targets = new HashMap<CacheKey, BitmapTarget>();

	private HashMap<String, ArrayList<MyImageView>> views = new HashMap<String, ArrayList<MyImageView>>();

	private Handler handler = new Handler(Looper.getMainLooper());

	private ImageLoadCallback resultListener = new LoaderResultListener(this);

	private ImageLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	public void loadImage(Context context, String path, String key, String dir, BitmapListener listener,
			StorageInfo options) {
		CacheKey cacheKey = new CacheKey(path, key, dir);
		BitmapTarget target = targets.get(cacheKey);
		if (target != null) {
			target.addListener(listener);
			return;
		}
		target = new BitmapTarget(this, cacheKey);
		target.addListener(listener);
		targets.put(cacheKey, target);
		ImageRequestTask task = ImageRequestFactory.getInstance(context).load(path, key, dir, options);
		task.setTag(cacheKey);
		task.setCallback(resultListener);
	}

	final void deliverBitmap(Bitmap bitmap, CacheKey key) {
		handler.post(new BitmapDeliveryTask(this, key, bitmap));
	}

	public void addView(String path, MyImageView view) {
		if (path == null) {
			return;
		}
		ArrayList<MyImageView> list = views.get(path);
		if (list == null) {
			list = new ArrayList<MyImageView>();
			views.put(path, list);
		}
		if (!list.contains(view)) {
			list.add(view);
		}
	}

	public void removeView(String path, MyImageView view) {
		if (path == null) {
			return;
		}
		ArrayList<MyImageView> list = views.get(path);
		if (list != null) {
			list.remove(view);
			if (list.isEmpty()) {
				views.remove(path);
			}
		}
	}

	/**
	 * Drops the path's bitmap from the memory cache when no view shows it any more.
	 */
	public void release(String path) {
		if (path != null && !views.containsKey(path)) {
			ImageRequestFactory.getInstance(context).load(path, null).release();
		}
	}

	/**
	 * Forgets the views of the given screen and drops the bitmaps only they showed.
	 */
	public void release(Context owner) {
		Iterator<Map.Entry<String, ArrayList<MyImageView>>> iterator = views.entrySet().iterator();
		ArrayList<String> released = new ArrayList<String>();
		while (iterator.hasNext()) {
			Map.Entry<String, ArrayList<MyImageView>> entry = iterator.next();
			Iterator<MyImageView> viewIterator = entry.getValue().iterator();
			while (viewIterator.hasNext()) {
				if (viewIterator.next().getContext() == owner) {
					viewIterator.remove();
				}
			}
			if (entry.getValue().isEmpty()) {
				iterator.remove();
				released.add(entry.getKey());
			}
		}
		for (String path : released) {
			release(path);
		}
	}
}

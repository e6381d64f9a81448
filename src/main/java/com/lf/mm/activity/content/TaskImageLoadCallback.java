/*
 * Shows each loaded bitmap in every ImageView of TaskImagePreActivity whose tag equals the loaded
 * URL, and keeps the bitmap in the activity's bitmaps list. Each view in imageViews must carry a
 * String tag, since a null tag throws on equals. Null bitmaps are skipped.
 */
package com.lf.mm.activity.content;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.ImageLoadCallback;

final class TaskImageLoadCallback implements ImageLoadCallback {
	private TaskImagePreActivity activity;

	TaskImageLoadCallback(TaskImagePreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Bitmap bitmap, Object url) {
		if (bitmap != null) {
			activity.bitmaps.add(bitmap);
			for (ImageView view : activity.imageViews) {

				String viewUrl = (String) view.getTag();
				if (viewUrl.equals((String) url)) {
					view.setImageBitmap(bitmap);
				}

			}
		}
	}

}

/*
 * Sets a loaded bitmap as the background of one ImageView on the ranking screen. It wraps the
 * bitmap in a BitmapDrawable built with the activity's resources so density scaling applies. A
 * null bitmap leaves the old background in place.
 */
package com.lf.mm.activity.content;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.ImageLoadCallback;

final class RankingBackgroundImageCallback implements ImageLoadCallback {
	private final ImageView imageView;
	private RankingListActivity activity;

	RankingBackgroundImageCallback(RankingListActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onResult(Bitmap bitmap, Object tag) {
		if (bitmap != null) {
			imageView.setBackgroundDrawable(new BitmapDrawable(activity
					.getResources(), bitmap));
		}
	}

}

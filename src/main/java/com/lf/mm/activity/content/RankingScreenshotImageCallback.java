/*
 * Shows a loaded screenshot through a mask. It decodes the ssmm_image_screenshot_mask drawable,
 * lets PushUtils.maskBitmap combine it with the bitmap, sets the result on the ImageView and then
 * recycles the mask. Null bitmaps are ignored.
 */
package com.lf.mm.activity.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.imagecache.ImageLoadCallback;
import com.fentalix.tool.R;

final class RankingScreenshotImageCallback implements ImageLoadCallback {
	private final ImageView imageView;
	private RankingListActivity activity;

	RankingScreenshotImageCallback(RankingListActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onResult(Bitmap bitmap, Object tag) {
		if (bitmap != null) {
			Bitmap mb = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable(activity.getApplicationContext(), "ssmm_image_screenshot_mask"));
			imageView.setImageBitmap(PushUtils.maskBitmap(bitmap, mb));
			// The mask is decoded again for each result and recycled right after masking, so the
			// masked result must not depend on the mask bitmap afterwards.
			mb.recycle();
		}
	}
}

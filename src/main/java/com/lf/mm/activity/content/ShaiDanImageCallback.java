/*
 * Shows the loaded image in the detail ImageView and closes the loading dialog. The dismiss also
 * runs for null results, so a failed load still clears the dialog and leaves the view as it was.
 * The activity argument is not kept.
 */
package com.lf.mm.activity.content;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lf.mm.view.tools.LoadingDialog;
import com.lf.view.tools.imagecache.ImageLoadCallback;

final class ShaiDanImageCallback implements ImageLoadCallback {
	private final ImageView imageView;
	private final LoadingDialog progressDialog;

	ShaiDanImageCallback(RankingListShaiDanActivity activity, ImageView imageView, LoadingDialog progressDialog) {
		this.imageView = imageView;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void onResult(Bitmap bitmap, Object tag) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		progressDialog.dismiss();
	}
}

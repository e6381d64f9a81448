/*
 * Applies a loaded bitmap to its MyImageView only when the id matches the view's current request,
 * so results for a replaced request are ignored; with animation on and none running, a fade-in
 * plays first.
 */
package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fentalix.tool.R;

/**
 * 回调类
 *
 */
final class ImageViewCallback implements BitmapListener {

	private MyImageView view;

	ImageViewCallback(MyImageView view) {
		this.view = view;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String cacheId) {

		if (view.loadedRequest != null) {
			if (view.loadedRequest.equals(cacheId)) {
				// A pending request equal to the id means this bitmap is already shown, so a
				// repeat delivery changes nothing.
				if (view.pendingRequest != null) {
					if (view.pendingRequest.equals(cacheId)) {
						return;
					}
				}
			
				if (view.animationEnabled) {
					if (view.getAnimation() == null
							|| view.getAnimation().hasEnded()) {
						Animation fadeIn = AnimationUtils.loadAnimation(view.getContext(),
		                        R.anim(view.getContext(),"base_anim_imageview_show"));
						view.startAnimation(fadeIn);
					}
				}
				// Recording the shown request here is what the duplicate check above relies on.
				view.pendingRequest = view.loadedRequest;
				view.setImageBitmap(bitmap);

			}
		}

	}

}

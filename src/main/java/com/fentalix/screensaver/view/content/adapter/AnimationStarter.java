/*
 * Starts the frame animation set as an ImageView's background just before the view is drawn.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class AnimationStarter implements
		ViewTreeObserver.OnPreDrawListener {
	private final ImageView imageView;

	AnimationStarter(GalleryAdapter adapter, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final boolean onPreDraw() {
		// Unregistering first makes the start happen once; the background must be an
		// AnimationDrawable or the cast throws.
		imageView.getViewTreeObserver().removeOnPreDrawListener(this);
		((AnimationDrawable) this.imageView.getBackground()).start();
		return true;
	}
}

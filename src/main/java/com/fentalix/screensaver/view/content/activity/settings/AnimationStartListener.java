/*
 * Starts the ImageView's background frame animation just before its first draw, then unhooks
 * itself so the start happens once.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class AnimationStartListener implements ViewTreeObserver.OnPreDrawListener {
	private final ImageView imageView;

	AnimationStartListener(LockSoundActivity activity, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final boolean onPreDraw() {
		imageView.getViewTreeObserver().removeOnPreDrawListener(this);
		((AnimationDrawable) imageView.getBackground()).start();
		// Returning true lets the pending draw go ahead.
		return true;
	}
}

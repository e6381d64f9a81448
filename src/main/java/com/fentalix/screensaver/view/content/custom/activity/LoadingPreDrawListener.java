package com.fentalix.screensaver.view.content.custom.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

/**
 * Starts the loading view's animation on its first draw.
 */
final class LoadingPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private DIYResourceActivity activity;

	LoadingPreDrawListener(DIYResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreDraw() {
		// The listener removes itself, so the animation is started only once.
		activity.getLoadingView().getViewTreeObserver().removeOnPreDrawListener(this);
		((AnimationDrawable) activity.getLoadingView().getBackground()).start();
		return true;
	}

}

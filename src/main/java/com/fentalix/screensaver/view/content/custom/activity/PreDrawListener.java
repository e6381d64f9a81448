package com.fentalix.screensaver.view.content.custom.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Starts a row's loading spinner on its first draw.
 */
final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private final ImageView loadingView;

	PreDrawListener(VoiceGridAdapter adapter, ImageView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public final boolean onPreDraw() {
		// The listener removes itself, so the animation is started only once.
		loadingView.getViewTreeObserver().removeOnPreDrawListener(this);
		((AnimationDrawable) loadingView.getBackground()).start();
		return true;
	}

}

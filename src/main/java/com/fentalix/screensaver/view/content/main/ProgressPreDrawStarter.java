/*
 * Starts the wait image's AnimationDrawable background on its first pre-draw pass. The listener
 * removes itself before starting, so later frames don't restart the animation, and it returns true
 * so the frame is drawn.
 */
package com.fentalix.screensaver.view.content.main;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class ProgressPreDrawStarter implements ViewTreeObserver.OnPreDrawListener {
	private final ImageView imageView;

	ProgressPreDrawStarter(DiyView parent, ImageView waitImage) {
		imageView = waitImage;
	}

	public final boolean onPreDraw() {
		imageView.getViewTreeObserver().removeOnPreDrawListener(this);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
		return true;
	}
}

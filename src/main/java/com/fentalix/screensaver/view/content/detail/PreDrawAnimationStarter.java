/*
 * Starts the frame animation on SPDetail's submittingImage just before its first draw, then
 * unregisters itself so it runs once.
 */
package com.fentalix.screensaver.view.content.detail;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class PreDrawAnimationStarter implements ViewTreeObserver.OnPreDrawListener {
	private SPDetail detail;

	PreDrawAnimationStarter(SPDetail detail) {
		this.detail = detail;
	}

	@Override
	public final boolean onPreDraw() {
		// It unregisters before starting so later draw passes do not restart the animation. The
		// background must be an AnimationDrawable for the cast to succeed.
		this.detail.submittingImage.getViewTreeObserver().removeOnPreDrawListener(this);
		((AnimationDrawable) this.detail.submittingImage.getBackground()).start();
		// Returning true lets the pending draw go ahead.
		return true;
	}
}

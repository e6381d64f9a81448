package com.fentalix.view.tools.view;

import android.view.animation.Animation;

/**
 * Drops the finished slide-in animation of the bar, so HeaderScrollHelper may start the next one.
 */
final class SlideInListener implements Animation.AnimationListener {

	private HeaderScrollHelper helper;

	SlideInListener(HeaderScrollHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		helper.target.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}

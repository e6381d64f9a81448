/*
 * Starts an ImageView's frame animation once, just before the view is next drawn, by reading its
 * background as an AnimationDrawable.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

// 动画启动器
final class AnimationStartListener3 implements ViewTreeObserver.OnPreDrawListener {
	private final ImageView view;

	AnimationStartListener3(SearchResourceActivity searchResourceActivity,
			ImageView imageView) {
		view = imageView;
	}

	public final boolean onPreDraw() {
		// The listener removes itself first, so later draws do not start the animation again.
		this.view.getViewTreeObserver().removeOnPreDrawListener(this);
		// The background must be an AnimationDrawable, or this cast throws ClassCastException.
		AnimationDrawable frameAnimation = (AnimationDrawable) this.view
				.getBackground();
		frameAnimation.start();
		// Returning true lets the pending draw go ahead.
		return true;
	}
}

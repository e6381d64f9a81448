/*
 * Starts an ImageView's frame animation just before it is first drawn, removing itself first so it
 * fires once, then returning true so the frame still draws.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class AnimationStartListener2 implements ViewTreeObserver.OnPreDrawListener {
	private final ImageView imageView;

	AnimationStartListener2(PersonalActivity activity, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final boolean onPreDraw() {
		imageView.getViewTreeObserver().removeOnPreDrawListener(this);
		((AnimationDrawable) imageView.getBackground()).start();
		return true;
	}
}

/*
 * Starts the frame animation on the loadProgress background at the first draw pass. It removes
 * itself before starting, so later passes skip it. The background must be an AnimationDrawable, or
 * the cast throws.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

/**
 * 加载动画开启器
 */
final class EditOutlineAnimationStarter implements ViewTreeObserver.OnPreDrawListener {

	private EditOutlineActivity activity;

	EditOutlineAnimationStarter(EditOutlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.loadProgress.getViewTreeObserver().removeOnPreDrawListener(this);
		AnimationDrawable drawable = (AnimationDrawable) activity.loadProgress.getBackground();
		drawable.start();
		return true;
	}

}

/*
 * Starts the loadingBar's background frame animation at the first draw pass. It removes itself
 * before starting, so later passes skip it, and returning true lets that pass draw. The background
 * must be an AnimationDrawable for the cast.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

/**
 * 列表底部动画开启器
 */
final class EditResourceAnimationStarter implements ViewTreeObserver.OnPreDrawListener {

	private EditResourceParentActivity activity;

	EditResourceAnimationStarter(EditResourceParentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.loadingBar.getViewTreeObserver().removeOnPreDrawListener(this);
		AnimationDrawable animationDrawable = (AnimationDrawable) activity.loadingBar.getBackground();
		animationDrawable.start();
		return true;
	}

}

package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.view.View;

/**
 * Starts the loading animation on the first draw and then removes itself. The view's background
 * must be an AnimationDrawable.
 */
final class EditAnimStarter implements ViewTreeObserver.OnPreDrawListener {

	private final EditResourceChooseActivity activity;

	EditAnimStarter(EditResourceChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		View view = activity.getProgressView();
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		((AnimationDrawable) view.getBackground()).start();
		return true;
	}

}

package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Starts the loading animation on the first draw and then removes itself. The view's background
 * must be an AnimationDrawable.
 */
final class FooterAnimStarter implements ViewTreeObserver.OnPreDrawListener {

	private final ImageView view;

	FooterAnimStarter(EditOutlineActivity activity, ImageView view) {
		this.view = view;
	}

	@Override
	public boolean onPreDraw() {
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		((AnimationDrawable) view.getBackground()).start();
		return true;
	}

}

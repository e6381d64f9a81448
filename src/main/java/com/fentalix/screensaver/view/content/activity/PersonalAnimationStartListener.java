/*
 * Starts PersonalActivity's progress-image frame animation on the first pre-draw pass, removing
 * itself first so it runs once and returning true so drawing continues.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class PersonalAnimationStartListener implements ViewTreeObserver.OnPreDrawListener {
	private PersonalActivity activity;

	PersonalAnimationStartListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreDraw() {
		activity.progressImage.getViewTreeObserver().removeOnPreDrawListener(this);
		((AnimationDrawable) activity.progressImage.getBackground()).start();
		return true;
	}
}

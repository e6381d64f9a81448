/*
 * Starts the footer's progress animation once, just before the footer next draws, then removes
 * itself; returning true lets that draw go ahead.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class FooterPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private DIYResourceActivity activity;

	FooterPreDrawListener(DIYResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreDraw() {
		activity.footerProgress.getViewTreeObserver().removeOnPreDrawListener(this);
		((AnimationDrawable) activity.footerProgress.getBackground()).start();
		return true;
	}

}

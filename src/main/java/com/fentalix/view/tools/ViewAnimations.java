package com.fentalix.view.tools;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades a view in or out.
 */
public final class ViewAnimations {
	private static final long DURATION = 300L;

	public static void show(View view) {
		view.setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
		animation.setDuration(DURATION);
		view.startAnimation(animation);
	}

	public static void hide(View view) {
		AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(DURATION);
		view.startAnimation(animation);
		view.setVisibility(View.GONE);
	}
}

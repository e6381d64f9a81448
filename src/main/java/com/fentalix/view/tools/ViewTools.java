package com.fentalix.view.tools;

import android.view.View;

/**
 * Takes a view off the screen and puts it back, without animation.
 */
public final class ViewTools {

	public static void pause(View view) {
		view.clearAnimation();
		view.setVisibility(View.GONE);
	}

	public static void resume(View view) {
		view.setVisibility(View.VISIBLE);
	}
}

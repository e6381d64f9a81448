/*
 * Scales sizes against the display height for the animation context: scaleValue multiplies the
 * display height by the design size and divides by the target size, and getDisplayHeight returns
 * the raw height.
 */
package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.view.Display;

import com.fentalix.view.tools.anim.AnimContext;

public final class DisplayScaler extends AnimContext {

	/**
	 * The engine argument is not stored, and only the context reaches the superclass.
	 */
	public DisplayScaler(MovingWallpaperEngine engine, Context context) {
		super(context);
	}

	@Override
	public final int scaleValue(int designSize, int targetSize, Display display) {
		// Multiplication happens before the integer division, so precision is kept until the end:
		// a height of 1920 with designSize 800 and targetSize 960 gives 1920 * 800 / 960 = 1600.
		return display.getHeight() * designSize / targetSize;
	}

	@Override
	public final int getDisplayHeight(Display display) {
		return display.getHeight();
	}

}

/*
 * Marks the splash delay as elapsed and calls jump, which leaves the screen only if initialisation
 * is also done.
 */
package com.lf.mm.activity.content;

final class WelcomeDelayRunnable implements Runnable {
	
	private WelcomeActivity activity;

	WelcomeDelayRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.delayElapsed = true;
		activity.jump();
	}

}

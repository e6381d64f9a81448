package com.fentalix.screensaver.view.saver;

/**
 * Releases the entered hot areas once the input has waited too long.
 */
final class ClearInputRunnable implements Runnable {
	private SSLayout layout;

	ClearInputRunnable(SSLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		layout.sendUpEvents();
	}
}

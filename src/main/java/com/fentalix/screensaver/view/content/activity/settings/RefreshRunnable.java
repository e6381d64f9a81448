package com.fentalix.screensaver.view.content.activity.settings;

/**
 * Defers IconShow.loadApps to wherever this runnable is executed.
 */
final class RefreshRunnable implements Runnable {
	private IconShow iconShow;

	RefreshRunnable(IconShow iconShow) {
		this.iconShow = iconShow;
	}

	@Override
	public final void run() {
		iconShow.loadApps();
	}
}

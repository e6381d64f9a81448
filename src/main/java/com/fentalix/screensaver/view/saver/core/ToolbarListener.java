package com.fentalix.screensaver.view.saver.core;

/**
 * Told when the system tool bar (status bar panel) is pulled over the lock screen.
 */
public interface ToolbarListener extends ScreenCallback {
	void onToolbarShown();
}

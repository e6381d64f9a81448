/*
 * Re-enables the lock-screen layout, blurs from the current view when one is set, and unpauses the
 * reminder view, reversing what OpenToolbarTask disables and pauses.
 */
package com.fentalix.screensaver.view.saver.extend;

final class EnableLayoutTask implements Runnable {
	private ScreenSaverActivity activity;
	
	EnableLayoutTask(ScreenSaverActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run () {
		activity.getScreenSaverLayout().setEnabled(true);
        if (activity.currentView != null)
        {
        	activity.blurView.blur(activity.currentView);
        }
        activity.remindView.setPaused(false);
	}
}

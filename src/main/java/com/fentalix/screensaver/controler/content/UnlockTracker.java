/*
 * Wraps an UnlockTimer built with the same context and preferences name, passing recordStart and
 * getMessages straight through.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import java.util.List;

public final class UnlockTracker {
	
	private UnlockTimer tracker;

	public UnlockTracker(final Context appContext,final String prefsName) {
		tracker = new UnlockTimer(appContext,prefsName);
	}
	
	public final void recordStart(final String level) {
		tracker.recordStart(level);
	}
	
	public final List getMessages(final String level) {
		return tracker.getMessages(level);
	}
}

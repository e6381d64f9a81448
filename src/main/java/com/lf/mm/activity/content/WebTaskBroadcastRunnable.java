/*
 * Runs as the body of WebTaskActivity's broadcastThread. Once a second it broadcasts an intent
 * carrying the package name as "tag" and the "showUri" extra as "id", and it keeps going until
 * that thread is interrupted.
 */
package com.lf.mm.activity.content;

import android.content.Intent;

final class WebTaskBroadcastRunnable implements Runnable {
	private WebTaskActivity activity;
	private String showUri;

	WebTaskBroadcastRunnable(WebTaskActivity activity) {
		this.activity = activity;
		// The extra is read once here, so later changes to the activity's intent do not reach the
		// broadcasts.
		this.showUri = activity.getIntent().getStringExtra("showUri");
	}

	@Override
	public final void run() {
		while (!activity.broadcastThread.isInterrupted()) {
			try {
				// An interrupt during sleep clears the flag and throws, so the catch must return;
				// the while check handles interrupts that arrive between sleeps.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
			Intent intentService = new Intent("COM.LF.MM.CONTROL.TASK.TOOL_WEBTASKACTIVITY_BROADCAST_ACTIVITY");
			intentService.putExtra("tag", activity.getPackageName());
			intentService.putExtra("id", showUri);
			activity.getApplicationContext().sendBroadcast(intentService);
		}
	}

}

/*
 * Samples the gallery's position into its mode field every 400 ms on a background thread until two
 * samples match, then sends message 1 to the gallery's handler.
 */
package com.fentalix.view.tools.view;

import android.os.Message;

final class AutoScrollThread extends Thread {

	private OneTimeGallery gallery;

	AutoScrollThread(OneTimeGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void run() {
		super.run();
		// An interrupt during sleep ends the thread without sending the message.
		try {
			// wait until the position no longer changes between two samples
			do {
				gallery.mode = gallery.getPosition();
				sleep(400);
			} while (gallery.mode != gallery.getPosition());
			gallery.postDelayed(new EmptyRunnable(this), 300);
			Message msg = gallery.handler.obtainMessage();
			msg.what = 1;
			gallery.handler.sendMessage(msg);
		} catch (InterruptedException e) {
		}
	}

}

package com.lf.controler.tools;

/**
 * Reads the network time on the time queue.
 */
final class SyncTimeTask implements Runnable {

	private final SaveTime time;

	SyncTimeTask(SaveTime time) {
		this.time = time;
	}

	@Override
	public final void run() {
		SaveTime.syncNetworkTime(time);
	}
}

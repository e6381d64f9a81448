package com.lf.controler.tools;

import android.os.SystemClock;

/**
 * Keeps the synced time going after a sync: about once a second it adds the time passed since the
 * sync, until a newer sync replaces the value.
 */
final class TimeSyncedTask implements Runnable {

	private final SaveTime time;
	private final long base;
	private final long syncedAt;
	private long expected;

	TimeSyncedTask(SaveTime time) {
		this.time = time;
		this.base = time.syncedTime;
		this.syncedAt = SystemClock.elapsedRealtime();
		this.expected = time.syncedTime;
	}

	@Override
	public final void run() {
		if (time.syncedTime != expected) {
			return;
		}
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			return;
		}
		if (time.syncedTime != expected) {
			return;
		}
		time.syncedTime = base + (SystemClock.elapsedRealtime() - syncedAt);
		expected = time.syncedTime;
		time.queue.post(this);
	}
}

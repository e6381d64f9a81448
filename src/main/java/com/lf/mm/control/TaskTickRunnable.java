/*
 * Marks the manager's current task as selected; currentTask must be non-null when this runs.
 */
package com.lf.mm.control;

final class TaskTickRunnable implements Runnable {
	private ConnectivityReceiver manager;

	TaskTickRunnable(ConnectivityReceiver receiver) {
		manager = receiver;
	}

	public final void run() {
		manager.owner.currentTask.setSelected(true);
	}
}

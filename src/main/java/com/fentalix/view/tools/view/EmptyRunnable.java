/*
 * A Runnable whose run does nothing; the constructor argument is ignored.
 */
package com.fentalix.view.tools.view;

final class EmptyRunnable implements Runnable {
	EmptyRunnable(AutoScrollThread thread) {
	}

	@Override
	public final void run() {
	}
}

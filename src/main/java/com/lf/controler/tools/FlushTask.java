package com.lf.controler.tools;

/**
 * Posted last: when the tasks before it have run, it ends the processor's worker thread.
 */
final class FlushTask implements Runnable {

	private final AsyncEventProcessor processor;

	FlushTask(AsyncEventProcessor processor) {
		this.processor = processor;
	}

	@Override
	public final void run() {
		processor.pendingTasks.clear();
		processor.worker.interrupt();
	}
}

package com.lf.controler.tools;

/**
 * The worker loop of an AsyncEventProcessor: runs the posted tasks one by one, in order, and waits
 * while there is none. It ends when the worker thread is interrupted.
 */
final class EventLoopTask implements Runnable {

	private final AsyncEventProcessor processor;

	EventLoopTask(AsyncEventProcessor processor) {
		this.processor = processor;
	}

	@Override
	public final void run() {
		while (!Thread.currentThread().isInterrupted()) {
			Runnable task;
			synchronized (processor.worker) {
				while (processor.pendingTasks.isEmpty()) {
					try {
						processor.worker.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				task = (Runnable) processor.pendingTasks.remove(0);
			}
			try {
				task.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

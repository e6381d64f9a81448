package app.view.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the added tasks in order of adding on a fixed number of worker threads.
 */
final class TaskQueue {

    private ExecutorService executor;

    TaskQueue(int threadCount) {
        executor = Executors.newFixedThreadPool(threadCount);
    }

    final void addTask(Runnable task) {
        executor.execute(task);
    }
}

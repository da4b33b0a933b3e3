/*
 * Queues runnables under a single lock and hands them to the wrapped executor one at a time.
 * execute starts the queue only when no task is active. Each wrapped Task then polls the next
 * runnable once its own runnable returns or throws, so two of them never run at once.
 */
package app.work;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs the submitted tasks one after another on the wrapped executor.
public class SerialExecutor implements Executor {
    private final ArrayDeque<Task> tasks;
    private final Executor executor;
    private volatile Runnable activeTask;
    private final Object lock;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    /**
     * Counts only waiting tasks, because the running task has already been polled out of the
     * queue.
     */
    public boolean hasPendingTasks() {
        synchronized(this.lock) {
            return !this.tasks.isEmpty();
        }
    }

    void scheduleNext() {
        synchronized (this.lock) {
            // activeTask becomes null once the queue is empty, and that lets the next execute call
            // start a new run.
            this.activeTask = this.tasks.poll();
            if (this.activeTask != null) {
                this.executor.execute(this.activeTask);
            }
        }
    }

    @Override
    public void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new Task(this, runnable));
            if (this.activeTask == null) {
                this.scheduleNext();
            }
        }
    }

    static class Task implements Runnable {
        final SerialExecutor serialExecutor;
        final Runnable task;

        Task(SerialExecutor serialExecutor, Runnable task) {
            this.serialExecutor = serialExecutor;
            this.task = task;
        }

        @Override
        public void run() {
            try {
                this.task.run();
            } finally {
                this.serialExecutor.scheduleNext();
            }

        }
    }
}

package com.ralreria.gaming.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A fixed number of worker threads running queued tasks in order of arrival. init starts the
 * workers; a task added when the queue is full is refused.
 */
public class ThreadPool {

    private final int threadCount;
    private final BlockingQueue<Runnable> tasks;

    public ThreadPool(int threadCount, int capacity) {
        this.threadCount = threadCount;
        // capacity must be at least 1, or the queue constructor throws.
        this.tasks = new LinkedBlockingQueue<Runnable>(capacity);
    }

    /**
     * Each call starts threadCount more workers; tasks added before the first call wait in the
     * queue.
     */
    public void init() {
        for (int i = 0; i < threadCount; i++) {
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            tasks.take().run();
                        } catch (InterruptedException e) {
                            // Interrupting a worker ends it.
                            return;
                        }
                    }
                }
            }, "ThreadPool-" + i);
            // Daemon workers do not keep the process from exiting.
            worker.setDaemon(true);
            worker.start();
        }
    }

    /**
     * Returns false when the queue is full and the task was not taken.
     */
    public boolean addTask(Runnable task) {
        // Never blocks the caller.
        return tasks.offer(task);
    }
}

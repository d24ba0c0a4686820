/*
 * Lazily builds one shared executor backed by four fixed threads. execute queues each task, so a
 * fifth concurrent task waits for a free thread.
 */
package com.velvono.wangdaitao.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread pool that runs every request in the background.
 */
public class TaskExecutor {
    private static TaskExecutor instance;

    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    /**
     * Synchronized so that two first callers cannot each build a pool.
     */
    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}

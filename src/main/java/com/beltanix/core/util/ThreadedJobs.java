/*
 * Runs jobs on executors and lets a caller block until every submitted job has ended. Each job is
 * wrapped and gets an id that is registered before the executor receives it. The id is removed
 * when the job ends, even if the job throws, and the last removal wakes waiters on a shared
 * monitor. waitForAllFinished then rethrows a throwable raised by a job, if any.
 */
package com.beltanix.core.util;

import com.beltanix.exception.BeltanixException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Utility class to process jobs in parallel (threaded) and this method then waits for all these jobs
 * to be finished. The jobs are processed by the used executor.
 */
public class ThreadedJobs {

    private class RunnableWrapper implements Runnable {

        private final Runnable wrapped;
        private final int id;

        private RunnableWrapper(Runnable aRunnable) {
            wrapped = aRunnable;
            // Registering the id here, before the executor sees the job, means a wait started
            // after addToQueue returns cannot miss this job.
            id = getNextId();
        }

        @Override
        public void run() {
            try {
                wrapped.run();
            } catch (Throwable throwable) {
                // Each throw overwrites the field, so only one throwable survives to be rethrown.
                oneOfTheThrowables = throwable;
            } finally {
                notifyFinished(id);
            }
        }
    }

    private final Object      monitor           = new Object();
    private final AtomicInteger ids               = new AtomicInteger(0);
    private final Set<Integer> requestedIds      = Collections.synchronizedSet(new HashSet<Integer>());
    private final Executor    defaultExecutor;
    private Throwable         oneOfTheThrowables;

    public ThreadedJobs(Executor aExecutor) {
        defaultExecutor = aExecutor;
    }

    public void addToQueue(Runnable aRunnable) {
        addToQueue(aRunnable, defaultExecutor);
    }

    public void addToQueue(Runnable aRunnable, Executor anExecutor) {
        anExecutor.execute(new RunnableWrapper(aRunnable));
    }

    private int getNextId() {
        final int ret = ids.getAndIncrement();
        requestedIds.add(ret);
        return ret;
    }

    private void notifyFinished(int aId) {
        requestedIds.remove(aId);
        // While other jobs are still registered, the monitor is not taken at all. The check is
        // repeated under the monitor before waking waiters.
        if (!requestedIds.isEmpty()) {
            return;
        }

        synchronized (monitor) {
            if (requestedIds.isEmpty()) {
                monitor.notifyAll();
            }
        }
    }

    public void waitForAllFinished() {
        synchronized (monitor) {
            try {
                // Loops because wait can return without a notify; with no registered jobs it
                // returns at once. An interrupt ends the wait even if jobs remain.
                while (!requestedIds.isEmpty()) {
                    monitor.wait();
                }
            } catch (InterruptedException ignore) {
            }
        }

        // The field is never cleared, so every later call rethrows the same throwable.
        if (null != oneOfTheThrowables) {
            throw BeltanixException.rethrow(oneOfTheThrowables);
        }
    }
}

/*
 * Checks that ThreadedJobs, given an executor, blocks in waitForAllFinished until every queued job
 * has run, and that it hands a job's failure back to the waiting caller.
 */
package com.beltanix.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class ThreadedJobsTest {

    @Test
    void waitsForAllJobs() {
        // Ten 20 ms jobs on three threads need at least four rounds, so a wait that returned early
        // would leave the counter below 10.
        ExecutorService pool = Executors.newFixedThreadPool(3);
        AtomicInteger done = new AtomicInteger();
        ThreadedJobs jobs = new ThreadedJobs(pool);
        for (int i = 0; i < 10; i++) {
            jobs.addToQueue(() -> {
                ThreadHelper.sleep(20L);
                done.incrementAndGet();
            });
        }
        jobs.waitForAllFinished();
        pool.shutdown();
        assertEquals(10, done.get());
    }

    @Test
    void rethrowsAFailure() {
        IllegalStateException failure = new IllegalStateException("job failed");
        ThreadedJobs jobs = new ThreadedJobs(DirectExecutor.directExecutor);
        // The test passes only if addToQueue itself does not throw, so the failure must come out
        // later from waitForAllFinished as the same instance, not wrapped.
        jobs.addToQueue(() -> {
            throw failure;
        });
        assertSame(failure, assertThrows(IllegalStateException.class, jobs::waitForAllFinished));
    }
}

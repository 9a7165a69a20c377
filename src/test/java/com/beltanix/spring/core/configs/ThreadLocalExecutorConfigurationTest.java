/*
 * Loads ThreadLocalExecutorConfiguration with one ThreadLocal bean marked CascadeThreadLocal. It
 * then runs tasks on a one-thread pool from ThreadLocalCopierExecutorService to check that the
 * submitting thread's value reaches each task. It also checks that closing the context makes the
 * pool reject work.
 */
package com.beltanix.spring.core.configs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.beltanix.spring.core.thread.CascadeThreadLocal;
import com.beltanix.spring.core.thread.ThreadLocalCopierExecutorService;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

class ThreadLocalExecutorConfigurationTest {

    @Configuration
    static class ThreadLocalConfiguration {
        @Bean
        @CascadeThreadLocal
        public ThreadLocal<Object> user() {
            return new ThreadLocal<>();
        }
    }

    private static String runOn(Executor executor, ThreadLocal<Object> user) throws Exception {
        // The task reports its thread name and the value it sees, and FutureTask.get waits for it
        // to finish on the pool thread.
        FutureTask<String> task = new FutureTask<>(() -> Thread.currentThread().getName() + ":" + user.get());
        executor.execute(task);
        return task.get();
    }

    @Test
    void copiesCascadeThreadLocalsIntoExecutorThreads() throws Exception {
        Executor executor;
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
                ThreadLocalExecutorConfiguration.class, ThreadLocalConfiguration.class)) {
            @SuppressWarnings("unchecked")
            ThreadLocal<Object> user = context.getBean(ThreadLocal.class);
            executor = context.getBean(ThreadLocalCopierExecutorService.class).createExecutorFixedThreadPool(1, "io");

            user.set("ann");
            // The pool thread's name is the prefix "io" followed by T1, and it sees the "ann" set
            // on the test thread.
            assertEquals("ioT1:ann", runOn(executor, user));
            user.remove();
            // The same pool thread now sees null, so the value follows the submitter at each
            // submission rather than lingering from the last task.
            assertEquals("ioT1:null", runOn(executor, user));
        }
        assertThrows(RejectedExecutionException.class, () -> executor.execute(() -> { }));
    }
}

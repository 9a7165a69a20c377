/*
 * Wraps executors so each task runs with the submitting thread's values of every ThreadLocal bean
 * qualified with CascadeThreadLocal. A wrapper captures those values when a task is submitted. The
 * worker thread sets them before running the task and removes them afterwards. Fixed pools built
 * here are tracked so destroy can shut them down, and a thread count of zero or less returns
 * DirectExecutor.directExecutor unwrapped.
 */
package com.beltanix.spring.core.thread;

import com.beltanix.core.util.DirectExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.CustomizableThreadFactory;
import org.springframework.stereotype.Service;

@Service
public class ThreadLocalCopierExecutorService implements DisposableBean {

	/**
	 * With no qualifying beans the array stays null, which the null checks below handle.
	 */
	@Autowired(required = false)
	@CascadeThreadLocal
	private ThreadLocal<Object>[] threadLocals;

	// Callers see only an Executor, so the pools made here are shut down when this bean is destroyed.
	private final List<ExecutorService> pools = new CopyOnWriteArrayList<>();

	public Executor createExecutorFixedThreadPool(final int threadCount) {
		return threadCount > 0 ? createExecutor(addPool(Executors.newFixedThreadPool(threadCount))) : DirectExecutor.directExecutor;
	}

	/**
	 * For the name "io", the group is "ioTG" and threads are named "ioT1", "ioT2" and so on.
	 */
	public Executor createExecutorFixedThreadPool(final int threadCount, final String name) {
		if (threadCount > 0) {
			final CustomizableThreadFactory threadFactory = new CustomizableThreadFactory();
			threadFactory.setThreadGroupName(name + "TG");
			threadFactory.setThreadNamePrefix(name + "T");
			return createExecutor(addPool(Executors.newFixedThreadPool(threadCount, threadFactory)));
		}
		return DirectExecutor.directExecutor;
	}

	public Executor createExecutor(final Executor executor) {
		return new ExecutorWrapper(executor);
	}

	private ExecutorService addPool(final ExecutorService pool) {
		pools.add(pool);
		return pool;
	}

	@Override
	public void destroy() {
		for (ExecutorService pool : pools) {
			// shutdown lets queued tasks finish but accepts no new ones.
			pool.shutdown();
		}
	}

	private class ExecutorWrapper implements Executor {
		private final Executor executor;

		private ExecutorWrapper(final Executor executor) {
			this.executor = executor;
		}

		@Override
		public void execute(final Runnable command) {
			executor.execute(new RunnableWrapper(command));
		}
	}

	private List<Pair<ThreadLocal<Object>, Object>> getThreadLocalValues() {
		List<Pair<ThreadLocal<Object>, Object>> values = new ArrayList<>();
		// no @CascadeThreadLocal beans may be defined
		if (threadLocals != null) {
			for (ThreadLocal<Object> threadLocal : threadLocals) {
				values.add(new ImmutablePair<ThreadLocal<Object>, Object>(threadLocal, threadLocal.get()));
			}
		}
		return values;
	}

	private class RunnableWrapper implements Runnable {
		private final Runnable runnable;
		private final List<Pair<ThreadLocal<Object>, Object>> originalValues;
		private final Thread initThread;

		private RunnableWrapper(final Runnable runnable) {
			this.runnable = runnable;
			// The values are read here on the submitting thread when the task is submitted, not
			// when it runs.
			this.originalValues = getThreadLocalValues();
			this.initThread = Thread.currentThread();
		}

		@Override
		public void run() {
			// When the task runs on the thread that submitted it, that thread already holds these
			// values, and skipping the restore and remove keeps the caller's own values from being
			// cleared.
			if (Thread.currentThread() == initThread) {
				runnable.run();
				return;
			}
			for (Pair<ThreadLocal<Object>, Object> originalValue : originalValues) {
				originalValue.getLeft().set(originalValue.getRight());
			}
			try {
				runnable.run();
			} finally {
				// Each value is removed rather than restored, so a pooled thread keeps none of a
				// finished task's values.
				if (threadLocals != null) {
					for (ThreadLocal<Object> threadLocal : threadLocals) {
						threadLocal.remove();
					}
				}
			}
		}
	}

}

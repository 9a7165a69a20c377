/*
 * Runs execute() on a new thread while the calling thread watches it, and aborts the work if
 * execute() goes too long without calling signalBusy(). The caller wakes at least once per
 * pollTime, either on the worker's notify or on wait timeout. If the latest signal is older than
 * pollTime, it records a timeout and calls abort(). runWatched() then throws the timeout first,
 * else any failure from execute(), else returns the result.
 */
package com.beltanix.core.util;

import com.beltanix.exception.BeltanixException;

import java.util.Date;

public abstract class WatchDog<T>
{
	private final long pollTime;

	protected WatchDog( long pollTime)
	{
		this.pollTime = pollTime;
	}
	
	public final T runWatched()
	{
		ExecuteRunnable runnable = new ExecuteRunnable();
		new Thread( runnable, "WD[" + Thread.currentThread().getName() + "]" + DateFormats.format( new Date(), DateFormats.Format.DATETIME)).start();
		// The first timeout is measured from here, so execute() must call signalBusy() within
		// pollTime of the start.
		lastSignal = System.currentTimeMillis();
		watch();
		// A timeout takes priority over an exception that execute() may have thrown after being
		// aborted.
		if (null != failed)
			throw failed;
		if (null != runnable.executeFailed)
			throw BeltanixException.rethrow( runnable.executeFailed);
		return result;
	}

	private void watch()
	{
		while(true)
		{
			synchronized( waitMonitor)
			{
				// Checking done while holding the monitor means a notifyAll sent before the wait
				// cannot be missed, because the worker sets done under the same monitor.
				if (done)
					return;
				try
				{
					waitMonitor.wait( pollTime);
				}
				catch (InterruptedException ignore)
				{
				}
			}
			if (done)
				return;
			// Example with pollTime 1000: if the last signal was at 5000 and now is 6200, maxTime
			// is 5200, which is above 5000, so a timeout is raised.
			long maxTime = System.currentTimeMillis() - pollTime;
			if (maxTime > lastSignal)
			{
				failed = new BeltanixException( "WatchDog timeout");
				// Setting done makes the next loop pass return at once, even though the worker
				// thread may still be running.
				done = true;
				abort();
			}
		}
	}


	protected abstract T execute() throws Exception;

	/**
	 * Must stop the work that execute() is doing, because the watcher does not know which thread
	 * is busy.
	 */
	protected abstract void abort(); // multi thread execution: don't know in which thread execution is busy


	private final Object waitMonitor = new Object();

	private volatile long lastSignal;

	protected final void signalBusy()
	{
		lastSignal = System.currentTimeMillis();
	}


	private boolean done;

	private T result;

	private BeltanixException failed;

	private class ExecuteRunnable implements Runnable
	{
		private Throwable executeFailed;

		@Override
		public void run()
		{
			try
			{
				result = execute();
			}
			catch (Throwable executeFailed)
			{
				this.executeFailed = executeFailed;
			}
			synchronized( waitMonitor)
			{
				done = true;
				waitMonitor.notifyAll();
			}
		}
		
	}


}

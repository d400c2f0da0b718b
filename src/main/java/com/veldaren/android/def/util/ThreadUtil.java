/*
 * Wraps a single static scheduled executor and exposes only scheduleAtFixedRate, so every caller
 * shares its one thread.
 */
package com.veldaren.android.def.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The shared scheduler of the rooms' clocks and the board's animation. Its tasks only post to a
 * Handler, so one background thread serves them all; cancel(true) on the returned future stops a
 * task without stopping the others.
 */
public class ThreadUtil {
	private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ThreadUtil");
			// A daemon thread does not keep the process running once the other threads have ended.
			t.setDaemon(true);
			return t;
		}
	});

	public static ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit unit) {
		// At a fixed rate, a run that overruns its period delays the next run instead of
		// overlapping it. A slow task delays every other task on this thread, and a task that
		// throws is not run again.
		return scheduler.scheduleAtFixedRate(task, initialDelay, period, unit);
	}
}

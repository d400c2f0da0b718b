package com.veldaren.android.def.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ThreadUtilTest {
	@Test
	public void runsATaskUntilCancelled() throws Exception {
		final AtomicInteger runs = new AtomicInteger();
		final CountDownLatch three = new CountDownLatch(3);
		ScheduledFuture<?> task = ThreadUtil.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				runs.incrementAndGet();
				three.countDown();
			}
		}, 0, 10, TimeUnit.MILLISECONDS);
		assertTrue(three.await(5, TimeUnit.SECONDS));
		task.cancel(true);
		int stopped = runs.get();
		Thread.sleep(100);
		assertEquals(stopped, runs.get());
	}
}

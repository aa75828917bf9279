/*
 * Runs each submitted publisher's blocking start() on a shared thread pool. The returned Future
 * holds true when start() returns normally, or the exception it threw.
 */
package com.mc.webtest.client;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PublisherExecutor {
	private static final int MAX_THREADS = 40;	
	/**
	 * Core and maximum size are both 40 and the queue is unbounded, so a 41st long-running
	 * publisher waits in the queue until one of the first 40 stops.
	 */
	private final ExecutorService executorService = new ThreadPoolExecutor(MAX_THREADS, MAX_THREADS, 20L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
		
		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r,"webtest_publisher");
		}
	});
	
	@SuppressWarnings("unchecked")
	public Future<Boolean> submit(final IPublisher publisher) {
		// Returns null rather than a Future when the publisher is already running, so callers must
		// check for null.
		if(publisher.isRunning()) {
			return null;
		} else {
			return executorService.submit(new Callable<Boolean>() {				
				@Override
				public Boolean call() throws Exception {					
					publisher.start();
					return true;
				}
			});
		}
	}
	
	public void shutdown() {
		executorService.shutdown();
	}
	
}

package com.mc.webtest.client;

/**
 * start() runs on the caller's thread; stop() is meant to be called from another thread.
 */
public interface IPublisher<T> {
	/**
	 * Starts the publisher and blocks until the publisher stops
	 */
	public void start() throws Exception;
	
	/**
	 * Stops the publisher after the next iteration.  Does not stop in the middle of processing data
	 */
	public void stop();
	
	/**
	 * Checks to see if the publisher is running
	 */
	public Boolean isRunning();
}

package com.mc.webtest.client;

/**
 * Per start(): onStart once, then each pass calls onCheckStop followed by onPublish for each item.
 * onError is called if start() fails, and onStop is always called last.
 */
public interface ISubscriber<T> {

	/**
	 * Called when start() of IPublisher is called
	 */
	public void onStart(IPublisher publisher);
	
	/**
	 * Called before onPublish() to allow subscriber to stop the publisher
	 * @return true to stop publisher
	 */
	public boolean onCheckStop(IPublisher publisher);

	
	/**
	 * Called when data is published by the publisher
	 * @param publisher The publisher publishing data
	 * @param data The data being published
	 */
	public void onPublish(IPublisher publisher, T data);

	/**
	 * Called if an error occurs within the publisher
	 */
	public void onError(IPublisher publisher, Exception exception);
	
	/**
	 * Called right before start() of IPublisher returns
	 */
	public void onStop(IPublisher publisher);

}

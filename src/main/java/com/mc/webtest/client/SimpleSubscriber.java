/*
 * No-op subscriber: every callback does nothing, and onCheckStop always returns false, so its
 * publisher runs until stop() is called.
 */
package com.mc.webtest.client;

public class SimpleSubscriber<T> implements ISubscriber<T> {

	@Override
	public void onStart(IPublisher publisher) {
	}

	@Override
	public void onPublish(IPublisher publisher, T data) {
	}

	@Override
	public void onError(IPublisher publisher, Exception exception) {
	}

	@Override
	public void onStop(IPublisher publisher) {
	}

	@Override
	public boolean onCheckStop(IPublisher publisher) {
		return false;
	}

}

/*
 * No-op dom subscriber: every callback does nothing, and onCheckStop returns false, so its
 * publisher runs until stop() is called or start() fails.
 */
package com.mc.webtest.client.dom;

import com.mc.webtest.client.IPublisher;

public class SimpleDomSubscriber implements IDomSubscriber {	
	@Override
	public void onStart(IPublisher publisher) {
	}
	@Override
	public boolean onCheckStop(IPublisher publisher) {
		return false;
	}	
	@Override
	public void onPublish(IPublisher publisher, String data) {
	}
	@Override
	public void onError(IPublisher publisher, Exception exception) {
	}
	@Override
	public void onStop(IPublisher publisher) {
	}

}

/*
 * Fixes the subscriber payload to String, the type DomPublisher's constructor requires.
 */
package com.mc.webtest.client.dom;

import com.mc.webtest.client.ISubscriber;

public interface IDomSubscriber extends ISubscriber<String> {
	
}

/*
 * Runs InspectAPIClient and InspectPublisher against the stub server; both tests post an xpath as
 * the inspected node and read it back.
 */
package com.mc.webtest.client.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mc.webtest.client.IPublisher;
import com.mc.webtest.client.StubServerTestBase;
import com.mc.webtest.query.selector.text.TextSelector;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class InspectTest extends StubServerTestBase {

	@Test
	public void inspectAPIClientGetsTheNewXpathOnce() throws Exception {
		InspectAPIClient client = new InspectAPIClient(mcd, clientConfig);
		// Inspecting is turned on with a TextSelector before the xpath is posted, and turned off
		// at the end.
		client.inspectOn(new TextSelector("Sign in"));
		client.setInspect("/html/body/a");
		assertEquals("/html/body/a", client.getInspect());
		// getNewInspect returns a new xpath once, then answers null.
		assertEquals("/html/body/a", client.getNewInspect());
		assertNull(client.getNewInspect());
		client.inspectOff();
	}

	@Test
	public void inspectPublisherPublishesAPostedXpath() throws Exception {
		final BlockingQueue<String> published = new LinkedBlockingQueue<String>();
		InspectPublisher publisher = new InspectPublisher(mcd, clientConfig, new SimpleInspectSubscriber() {
			@Override
			public void onPublish(IPublisher publisher, String data) {
				published.add(data);
			}
		});
		Future<Boolean> done = start(publisher);
		// A separate client posts the xpath while the publisher polls every 50 ms; the queue
		// receives what onPublish got.
		new InspectAPIClient(mcd, clientConfig).setInspect("/html/body/form");
		assertEquals("/html/body/form", published.poll(5, TimeUnit.SECONDS));
		stop(publisher, done);
	}
}

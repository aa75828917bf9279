/*
 * Runs DomAPIClient and DomPublisher against the stub server under this test's own mcd, posting
 * doms as plain HTML strings.
 */
package com.mc.webtest.client.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mc.webtest.client.IPublisher;
import com.mc.webtest.client.StubServerTestBase;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class DomTest extends StubServerTestBase {

	@Test
	public void domAPIClientGetsTheDomAndEachNewDomOnce() throws Exception {
		DomAPIClient client = new DomAPIClient(mcd, clientConfig);
		client.setDom("<p>1</p>");
		assertEquals("<p>1</p>", client.getDom());
		// getNewDom returns a posted dom once; the next call answers null until setDom posts
		// another.
		assertEquals("<p>1</p>", client.getNewDom());
		assertNull(client.getNewDom());
		client.setDom("<p>2</p>");
		assertEquals("<p>2</p>", client.getNewDom());
		assertNull(client.getNewDom());
	}

	@Test
	public void domPublisherPublishesAPostedDom() throws Exception {
		final BlockingQueue<String> published = new LinkedBlockingQueue<String>();
		DomPublisher publisher = new DomPublisher(mcd, clientConfig, new SimpleDomSubscriber() {
			@Override
			public void onPublish(IPublisher publisher, String data) {
				published.add(data);
			}
		});
		// start returns only once the publisher runs, so its polling sees the dom posted next.
		Future<Boolean> done = start(publisher);
		new DomAPIClient(mcd, clientConfig).setDom("<p>posted</p>");
		// poll gives null after 5 s with nothing published, which fails the assert.
		assertEquals("<p>posted</p>", published.poll(5, TimeUnit.SECONDS));
		stop(publisher, done);
	}
}

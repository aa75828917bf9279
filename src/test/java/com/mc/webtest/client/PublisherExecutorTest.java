/*
 * Checks PublisherExecutor against the stub server. A publisher that is already running is not
 * submitted a second time. A publisher whose start fails reports onError and then onStop to its
 * subscriber, and its Future fails.
 */
package com.mc.webtest.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mc.webtest.client.dom.DomPublisher;
import com.mc.webtest.client.dom.SimpleDomSubscriber;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PublisherExecutorTest extends StubServerTestBase {

	@Test
	public void submitRunsAPublisherOnce() throws Exception {
		DomPublisher publisher = new DomPublisher(mcd, clientConfig, new SimpleDomSubscriber());
		Future<Boolean> done = start(publisher);
		// Submitting the running publisher again answers null instead of a Future.
		assertNull(publisherExecutor.submit(publisher));
		publisher.stop();
		assertTrue(done.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void failedStartIsReportedToTheSubscriberAndTheCaller() throws Exception {
		int closedPort;
		// A socket opened on port 0 and closed again leaves a port number with no listener, so the
		// client's requests to it fail.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		final List<String> calls = new ArrayList<String>();
		DomPublisher publisher = new DomPublisher(mcd, new ClientConfig("http://127.0.0.1:" + closedPort), new SimpleDomSubscriber() {
			@Override
			public void onError(IPublisher publisher, Exception exception) {
				calls.add("onError");
			}

			@Override
			public void onStop(IPublisher publisher) {
				calls.add("onStop");
			}
		});
		Future<Boolean> done = publisherExecutor.submit(publisher);
		// The start failure reaches the caller as an ExecutionException from get.
		assertThrows(ExecutionException.class, () -> done.get(5, TimeUnit.SECONDS));
		// onError must come before onStop, each once.
		assertEquals("[onError, onStop]", calls.toString());
	}
}

/*
 * Runs one operation round trip against a running server. A session is started for mcd 1. An
 * OperationPublisher then runs on a PublisherExecutor thread, polling every 200 ms. Once its
 * onStart has counted the latch down, the main thread completes the operation through a second
 * client. The finally block stops the session and shuts the executor down, even when a wait fails.
 */
package com.mc.webtest.example;

import com.mc.webtest.client.ClientConfig;
import com.mc.webtest.client.IPublisher;
import com.mc.webtest.client.PublisherExecutor;
import com.mc.webtest.client.operation.OperationAPIClient;
import com.mc.webtest.client.operation.OperationPublisher;
import com.mc.webtest.client.operation.SimpleOperationSubscriber;
import com.mc.webtest.client.session.SessionAPIClient;
import com.mc.webtest.operation.Operation;
import com.mc.webtest.operation.OperationStatusEnum;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Starts a session on the server at the base URL given (default http://127.0.0.1:8080), posts an
 * operation through an OperationPublisher and prints it once it is complete. A second
 * OperationAPIClient plays the browser's part and marks the operation SUCCESS.
 */
public class OperationExample {

	public static void main(String[] args) throws Exception {
		ClientConfig clientConfig = new ClientConfig(args.length > 0 ? args[0] : "http://127.0.0.1:8080");
		int mcd = 1;
		SessionAPIClient sessionAPIClient = new SessionAPIClient(clientConfig);
		sessionAPIClient.startSession(mcd);

		final CountDownLatch posted = new CountDownLatch(1);
		Operation operation = new Operation();
		OperationPublisher publisher = new OperationPublisher(mcd, clientConfig, operation, new SimpleOperationSubscriber() {
			// Set in onPublish and returned by onCheckStop.
			private volatile boolean received;

			@Override
			public void onStart(IPublisher publisher) {
				posted.countDown();
			}

			@Override
			public boolean onCheckStop(IPublisher publisher) {
				return received;
			}

			@Override
			public void onPublish(IPublisher publisher, Operation data) {
				System.out.println("Received operation " + data.getId() + ": " + data.getStatus());
				received = true;
			}
		});
		publisher.setFetchInterval(200);

		PublisherExecutor publisherExecutor = new PublisherExecutor();
		try {
			Future<Boolean> done = publisherExecutor.submit(publisher);
			// If onStart has not run within 10 s, the operation is not completed and done.get then
			// times out.
			if (posted.await(10, TimeUnit.SECONDS)) {
				// Only reached after onStart, so the operation already has the id the server gave
				// it.
				new OperationAPIClient(mcd, clientConfig).setOperationComplete(operation.getId(), OperationStatusEnum.SUCCESS);
			}
			done.get(10, TimeUnit.SECONDS);
		} finally {
			sessionAPIClient.stopSession(mcd);
			publisherExecutor.shutdown();
		}
	}
}

/*
 * Exercises OperationAPIClient and the three operation publishers against the stub server. JUnit
 * makes a new instance per test. Each test therefore gets a client bound to its own mcd, two new
 * PENDING operations whose ids the server assigns on posting, and a queue filled by the
 * subscriber's onPublish. Publisher tests start a publisher, complete operations through the
 * client, then read the queue with nextPublished. The last tests check which constructor inputs
 * are refused before any request.
 */
package com.mc.webtest.client.operation;

import static com.mc.webtest.operation.OperationStatusEnum.FAILURE;
import static com.mc.webtest.operation.OperationStatusEnum.PENDING;
import static com.mc.webtest.operation.OperationStatusEnum.SUCCESS;
import static com.mc.webtest.operation.OperationStatusEnum.TIMEOUT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.mc.util.csv.SimpleCSVCreator;
import com.mc.webtest.client.ClientException;
import com.mc.webtest.client.IPublisher;
import com.mc.webtest.client.StubServerTestBase;
import com.mc.webtest.operation.Operation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class OperationTest extends StubServerTestBase {
	/**
	 * Field initialisers run after the base class has set mcd, so the client uses this instance's
	 * mcd.
	 */
	private final OperationAPIClient client = new OperationAPIClient(mcd, clientConfig);
	private final Operation first = new Operation();
	private final Operation second = new Operation();
	private final List<Operation> both = Arrays.asList(first, second);
	private final BlockingQueue<Operation> published = new LinkedBlockingQueue<Operation>();
	private final IOperationSubscriber subscriber = new SimpleOperationSubscriber() {
		@Override
		public void onPublish(IPublisher publisher, Operation data) {
			published.add(data);
		}
	};

	private Operation nextPublished() throws InterruptedException {
		// Null after 5 s with nothing published; callers then fail on the null.
		return published.poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void operationAPIClientAnswersAnOperationByState() throws Exception {
		// postOperation returns the new id and also sets it on the operation passed in.
		Long operationId = client.postOperation(first);
		assertEquals(operationId, first.getId());
		assertEquals(operationId, client.getOperationActive(operationId).getId());
		// While active, the operation gives null from getOperationComplete.
		assertNull(client.getOperationComplete(operationId));

		client.postOperation(second);
		client.setOperationComplete(operationId, SUCCESS);
		assertNull(client.getOperationActive(operationId));
		assertEquals(SUCCESS, client.getOperationComplete(operationId).getStatus());
		// Only the completed id comes back, since second is still PENDING.
		Operation[] complete = client.getOperationsComplete(new Long[] {operationId, second.getId()});
		assertEquals(1, complete.length);
		assertEquals(operationId, complete[0].getId());
	}

	@Test
	public void setOperationsCompleteCompletesEachOperation() throws Exception {
		client.postOperation(first);
		client.postOperation(second);
		// One request gives both operations TIMEOUT.
		client.setOperationsComplete(new Long[] {first.getId(), second.getId()}, TIMEOUT);
		assertEquals(TIMEOUT, client.getOperation(first.getId()).getStatus());
		assertEquals(TIMEOUT, client.getOperation(second.getId()).getStatus());
	}

	@Test
	public void operationPublisherPublishesTheCompletedOperation() throws Exception {
		OperationPublisher publisher = new OperationPublisher(mcd, clientConfig, first, subscriber);
		// first was never posted through the client; it has its id once the publisher has started.
		Future<Boolean> done = start(publisher);
		client.setOperationComplete(first.getId(), SUCCESS);
		Operation completed = nextPublished();
		assertEquals(first.getId(), completed.getId());
		assertEquals(SUCCESS, completed.getStatus());
		stop(publisher, done);
	}

	@Test
	public void allOperationPublisherPublishesOnceAllAreComplete() throws Exception {
		AllOperationPublisher publisher = new AllOperationPublisher(mcd, clientConfig, both, subscriber);
		Future<Boolean> done = start(publisher);
		client.setOperationComplete(first.getId(), SUCCESS);
		// With second still PENDING, nothing is published within 300 ms.
		assertNull(published.poll(300, TimeUnit.MILLISECONDS));
		client.setOperationComplete(second.getId(), FAILURE);
		// Once both are complete, each is published: first, then second.
		assertEquals(first.getId(), nextPublished().getId());
		assertEquals(second.getId(), nextPublished().getId());
		stop(publisher, done);
	}

	@Test
	public void allOperationPublisherTimesOutOnlyThePendingOnStop() throws Exception {
		AllOperationPublisher publisher = new AllOperationPublisher(mcd, clientConfig, both, subscriber);
		Future<Boolean> done = start(publisher);
		client.setOperationComplete(first.getId(), SUCCESS);
		// Stopping with second still PENDING gives it TIMEOUT on the server, while first keeps the
		// SUCCESS it already had.
		stop(publisher, done);
		assertEquals(SUCCESS, client.getOperation(first.getId()).getStatus());
		assertEquals(TIMEOUT, client.getOperation(second.getId()).getStatus());
	}

	@Test
	public void anyOperationPublisherPublishesOnlyASuccess() throws Exception {
		AnyOperationPublisher publisher = new AnyOperationPublisher(mcd, clientConfig, both, subscriber);
		Future<Boolean> done = start(publisher);
		client.setOperationComplete(first.getId(), FAILURE);
		// A FAILURE alone publishes nothing.
		assertNull(published.poll(300, TimeUnit.MILLISECONDS));
		client.setOperationComplete(second.getId(), SUCCESS);
		// Only the operation completed with SUCCESS is published.
		assertEquals(second.getId(), nextPublished().getId());
		stop(publisher, done);
	}

	@Test
	public void errorAnswersAndBadArgumentsAreRefused() throws Exception {
		// An id the server does not hold gets an answer outside 2xx, thrown as ClientException.
		assertThrows(ClientException.class, () -> client.getOperation(Long.MAX_VALUE));

		// PENDING is refused before a request: the operation stays active
		Long operationId = client.postOperation(first);
		assertThrows(IllegalArgumentException.class, () -> client.setOperationComplete(operationId, PENDING));
		assertThrows(IllegalArgumentException.class, () -> client.setOperationsComplete(new Long[] {operationId}, PENDING));
		assertEquals(PENDING, client.getOperation(operationId).getStatus());
	}

	@Test
	public void publishersRefuseMissingOrCompleteOperations() {
		final Operation complete = new Operation();
		complete.setStatus(SUCCESS);
		final List<Operation> none = Collections.emptyList();
		// A null operation is an illegal argument; an operation that is already complete is an
		// illegal state.
		assertThrows(IllegalArgumentException.class, () -> new OperationPublisher(mcd, clientConfig, null, subscriber));
		assertThrows(IllegalStateException.class, () -> new OperationPublisher(mcd, clientConfig, complete, subscriber));
		assertThrows(IllegalArgumentException.class, () -> new AllOperationPublisher(mcd, clientConfig, null, subscriber));
		// An empty list is refused like null; a list holding a complete operation is refused as a
		// state.
		assertThrows(IllegalArgumentException.class, () -> new AllOperationPublisher(mcd, clientConfig, none, subscriber));
		assertThrows(IllegalStateException.class, () -> new AllOperationPublisher(mcd, clientConfig, Arrays.asList(complete), subscriber));
		assertThrows(IllegalArgumentException.class, () -> new AnyOperationPublisher(mcd, clientConfig, null, subscriber));
		assertThrows(IllegalArgumentException.class, () -> new AnyOperationPublisher(mcd, clientConfig, none, subscriber));
		assertThrows(IllegalStateException.class, () -> new AnyOperationPublisher(mcd, clientConfig, Arrays.asList(complete), subscriber));
	}

	@Test
	public void idsAreSentAsCSV() {
		// Values keep their given order and are not sorted: {3, 1, 2} gives "3,1,2".
		assertEquals("3,1,2", new SimpleCSVCreator(new Long[] {3L, 1L, 2L}).toCSV());
	}
}

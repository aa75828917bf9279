package com.mc.webtest.client;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.mc.webtest.server.stub.StubServer;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts the stand-in server of stubs/ on a free port for each test class; each test gets an mcd
 * of its own.
 */
public abstract class StubServerTestBase {
	private static final AtomicInteger mcdSeed = new AtomicInteger(100);
	private static StubServer stubServer;
	protected static ClientConfig clientConfig;
	protected static PublisherExecutor publisherExecutor;

	protected final int mcd = mcdSeed.incrementAndGet();

	@BeforeClass
	public static void startServer() throws Exception {
		stubServer = new StubServer(0);
		clientConfig = new ClientConfig(stubServer.getBaseUrl());
		publisherExecutor = new PublisherExecutor();
	}

	@AfterClass
	public static void stopServer() {
		publisherExecutor.shutdown();
		stubServer.stop();
	}

	/**
	 * Submits the publisher, polling every 50 ms, and waits until its onStart is done.
	 */
	protected static Future<Boolean> start(AbstractPublisher<?> publisher) throws Exception {
		publisher.setFetchInterval(50);
		Future<Boolean> done = publisherExecutor.submit(publisher);
		assertNotNull(done);
		for (int i = 0; i < 100 && !publisher.isRunning(); i++) {
			if (done.isDone()) {
				done.get();
			}
			Thread.sleep(50);
		}
		if (!publisher.isRunning()) {
			fail("publisher did not start");
		}
		return done;
	}

	protected static void stop(IPublisher<?> publisher, Future<Boolean> done) throws Exception {
		publisher.stop();
		done.get(5, TimeUnit.SECONDS);
	}
}

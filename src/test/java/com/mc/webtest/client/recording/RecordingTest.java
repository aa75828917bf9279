/*
 * Runs the recording client and publisher with the mcd and clientConfig inherited from
 * StubServerTestBase, and checks what they read back.
 */
package com.mc.webtest.client.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mc.webtest.client.IPublisher;
import com.mc.webtest.client.StubServerTestBase;
import com.mc.webtest.recording.Recording;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RecordingTest extends StubServerTestBase {

	@Test
	public void recordingAPIClientKeepsAndAnswersRecordings() throws Exception {
		RecordingAPIClient client = new RecordingAPIClient(mcd, clientConfig);
		client.recordOn();
		assertTrue(client.isRecording());
		client.addRecording(new Recording("click", "/html/body/a"));
		assertEquals(1, client.getNewRecordings().length);
		client.addRecording(new Recording("type", "/html/body/input"));
		// Only the second recording comes back, so the client must remember between calls which
		// recordings it has already fetched.
		Recording[] newer = client.getNewRecordings();
		assertEquals(1, newer.length);
		assertEquals("type", newer[0].getAction());
		// Fetching new recordings does not consume them: the full list still holds both.
		assertEquals(2, client.getAllRecordings().length);
		client.deleteRecordings();
		assertEquals(0, client.getAllRecordings().length);
		client.recordOff();
		assertFalse(client.isRecording());
	}

	@Test
	public void recordingPublisherPublishesAnAddedRecording() throws Exception {
		// A blocking queue is used because start hands back a Future, so onPublish may run on
		// another thread; poll then waits up to 5 seconds for the recording.
		final BlockingQueue<Recording> published = new LinkedBlockingQueue<Recording>();
		RecordingPublisher publisher = new RecordingPublisher(mcd, clientConfig, new SimpleRecordingSubscriber() {
			@Override
			public void onPublish(IPublisher publisher, Recording recording) {
				published.add(recording);
			}
		});
		Future<Boolean> done = start(publisher);
		// A separate client adds the recording after the publisher has started, so the publisher
		// can only learn of it through the server.
		new RecordingAPIClient(mcd, clientConfig).addRecording(new Recording("click", "/html/body/button"));
		assertEquals("/html/body/button", published.poll(5, TimeUnit.SECONDS).getXpath());
		stop(publisher, done);
	}
}

/*
 * Connects a RecordingAPIClient for one mcd to the AbstractPublisher hooks. onStart switches
 * recording on, onPublish returns the recordings fetched as new, and onStop switches recording
 * off. A ClientException from any hook propagates to its caller.
 */
package com.mc.webtest.client.recording;

import com.mc.webtest.client.AbstractPublisher;
import com.mc.webtest.client.ClientConfig;
import com.mc.webtest.client.ClientException;
import com.mc.webtest.recording.Recording;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecordingPublisher extends AbstractPublisher<Recording> {

    private static final Logger log = LoggerFactory.getLogger(RecordingPublisher.class);

    private final RecordingAPIClient recordingAPIClient;

    public RecordingPublisher(
            int mcd,
            ClientConfig clientConfig,
            IRecordingSubscriber subscriber
    ) {
        super(subscriber);
        // The publisher creates its own client, so that client's recording flag reflects only this
        // publisher's on and off calls.
        this.recordingAPIClient = new RecordingAPIClient(mcd, clientConfig);
    }

    protected void onStart() throws ClientException {
        this.recordingAPIClient.recordOn();
    }

    protected void onStop() throws ClientException {
        this.recordingAPIClient.recordOff();
    }

    protected Recording[] onPublish() throws ClientException {
        return this.recordingAPIClient.getNewRecordings();
    }
}

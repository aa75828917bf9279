/*
 * Implements every recording subscriber callback as a no-op, and onCheckStop always answers false.
 */
package com.mc.webtest.client.recording;

import com.mc.webtest.client.IPublisher;
import com.mc.webtest.recording.Recording;

public class SimpleRecordingSubscriber implements IRecordingSubscriber {
    public void onStart(IPublisher publisher) {
    }

    public boolean onCheckStop(IPublisher publisher) {
        return false;
    }

    public void onPublish(IPublisher publisher, Recording recording) {
    }

    public void onError(IPublisher publisher, Exception e) {
    }

    public void onStop(IPublisher publisher) {
    }
}

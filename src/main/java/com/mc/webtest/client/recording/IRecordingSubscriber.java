/*
 * Narrows the generic subscriber to Recording items and adds no members.
 */
package com.mc.webtest.client.recording;

import com.mc.webtest.client.ISubscriber;
import com.mc.webtest.recording.Recording;

public interface IRecordingSubscriber extends ISubscriber<Recording> {
}

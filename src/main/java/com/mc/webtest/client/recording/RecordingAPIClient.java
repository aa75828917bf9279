/*
 * Wraps the server recording API for one mcd: it fetches new or all recordings, deletes them, adds
 * one, and switches recording on or off. Every call goes through a proxy made once from
 * IRecordingAPI and hands the response to processResponse. A finally block releases the connection
 * even when processing throws. The recording flag mirrors only the switches made through this
 * client, not the server's own state.
 */
package com.mc.webtest.client.recording;

import com.mc.webtest.client.AbstractAPIClient;
import com.mc.webtest.client.ClientConfig;
import com.mc.webtest.client.ClientException;
import com.mc.webtest.recording.Recording;
import com.mc.webtest.server.api.IRecordingAPI;

import org.jboss.resteasy.client.ClientResponse;

public class RecordingAPIClient extends AbstractAPIClient<Recording> {

    private final IRecordingAPI recordingAPI;
    /**
     * Volatile, so a thread polling isRecording sees the latest value written by recordOn or
     * recordOff on another thread.
     */
    private volatile boolean recording;

    public RecordingAPIClient(int mcd, ClientConfig clientConfig) {
        super(mcd, clientConfig);
        this.recordingAPI = super.createProxy(IRecordingAPI.class);
    }

    public Recording[] getNewRecordings()
            throws ClientException {
        ClientResponse<Recording[]> response = null;
        try {
            // Unlike getAllRecordings, this request also carries the inherited lastModified value.
            response = (ClientResponse<Recording[]>) this.recordingAPI.getNewRecordings(super.mcd, super.lastModified);
            // The result of the typed processResponse overload is returned, and the finally block
            // still runs first to release the connection.
            return super.processResponse(response, Recording[].class);
        } finally {
            if (response != null) {
                response.releaseConnection();
            }
        }
    }

    public Recording[] getAllRecordings()
            throws ClientException {
        ClientResponse<Recording[]> response = null;
        try {
            response = (ClientResponse<Recording[]>) this.recordingAPI.getAllRecordings(super.mcd);
            return super.processResponse(response, Recording[].class);
        } finally {
            if (response != null) {
                response.releaseConnection();
            }
        }
    }

    public void deleteRecordings()
            throws ClientException {
        ClientResponse<?> response = null;
        try {
            response = (ClientResponse<?>) this.recordingAPI.deleteRecordings(super.mcd);
            super.processResponse(response);
        } finally {
            if (response != null) {
                response.releaseConnection();
            }
        }
    }

    public void addRecording(Recording recording)
            throws ClientException {
        ClientResponse<?> response = null;
        try {
            response = (ClientResponse<?>) this.recordingAPI.postRecording(super.mcd, recording);
            super.processResponse(response);
        } finally {
            if (response != null) {
                response.releaseConnection();
            }
        }
    }

    public void recordOn()
            throws ClientException {
        ClientResponse<?> response = null;
        try {
            response = (ClientResponse<?>) this.recordingAPI.putRecordOn(super.mcd);
            super.processResponse(response);
            // Set only after processResponse returns, so a failed request leaves the flag
            // unchanged.
            this.recording = true;
        } finally {
            if (response != null) {
                response.releaseConnection();
            }
        }
    }

    public void recordOff()
            throws ClientException {
        ClientResponse<?> response = null;
        try {
            response = (ClientResponse<?>) this.recordingAPI.putRecordOff(super.mcd);
            super.processResponse(response);
            // Cleared only when the off request is processed without an exception.
            this.recording = false;
        } finally {
            if (response != null) {
                response.releaseConnection();
            }
        }
    }

    /**
     * True after a successful recordOn() of this client, false after a successful recordOff().
     */
    public Boolean isRecording(){
        // Autoboxes the primitive flag, so the result is never null.
        return this.recording;
    }
}

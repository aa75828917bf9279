/*
 * Controls server sessions through a proxy made from ISessionAPI. The client is built without an
 * mcd of its own, so each session call takes the mcd as an argument. getActiveSessions throws
 * ClientException on failure. startSession, stopSession and deleteSession return silently when the
 * config is not valid and swallow any exception, so their callers never learn whether the server
 * acted.
 */
package com.mc.webtest.client.session;

import com.mc.webtest.client.AbstractAPIClient;
import com.mc.webtest.client.ClientConfig;
import com.mc.webtest.client.ClientException;
import com.mc.webtest.datevalue.SessionDated;
import com.mc.webtest.server.api.ISessionAPI;

import org.jboss.resteasy.client.ClientResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionAPIClient extends AbstractAPIClient<String> {

    private static final Logger log = LoggerFactory.getLogger(SessionAPIClient.class);

    private final ISessionAPI sessionAPI;

    public SessionAPIClient(ClientConfig clientConfig) {
        super(clientConfig);
        this.sessionAPI = super.createProxy(ISessionAPI.class);
    }

    public SessionDated[] getActiveSessions()
            throws ClientException {
        ClientResponse<SessionDated[]> response = null;
        try {
            // Calls getAllSessions on the API; this method does no filtering to active sessions
            // itself.
            response = (ClientResponse<SessionDated[]>) this.sessionAPI.getAllSessions();
            return super.processResponse(response, SessionDated[].class);
        } finally {
            if (response != null) {
                response.releaseConnection();
            }
        }
    }

    public void deleteSession(
            int mcd
    ) {
        ClientResponse<?> response = null;
        // With an invalid config the method returns before logging or sending anything.
        if (!clientConfig.isValid()) {
            return;
        }
        log.debug(
                "deleteSession for MCD: " + mcd
        );
        try {
            response = (ClientResponse<?>) this.sessionAPI.deleteSession(
                    mcd
            );
            // Runs inside the try, so a ClientException from processResponse is caught below along
            // with any runtime exception from the proxy call.
            super.processResponse(response);
        } catch (Exception ex) {
            // failures are ignored
        } finally {
            if (response != null) {
                response.releaseConnection();
            }
        }
    }

    public void startSession(
            int mcd
    ) {
        ClientResponse<?> response = null;
        // Same guard as deleteSession: with an invalid config there is no request and no log line.
        if (!clientConfig.isValid()) {
            return;
        }
        log.debug(
                "startSession for MCD: " + mcd
        );
        try {
            response = (ClientResponse<?>) this.sessionAPI.startSession(mcd);
            super.processResponse(response);
        } catch (Exception ex) {
            // failures are ignored
        } finally {
            // Released even after a swallowed failure, because the finally block runs once the
            // catch has finished.
            if (response != null) {
                response.releaseConnection();
            }
        }
    }

    public void stopSession(
            int mcd
    ) {
        ClientResponse<?> response = null;
        if (!clientConfig.isValid()) {
            return;
        }
        log.debug(
                "stopSession for MCD: " + mcd
        );
        try {
            response = (ClientResponse<?>) this.sessionAPI.stopSession(
                    mcd
            );
            super.processResponse(response);
        } catch (Exception ex) {
            // failures are ignored
        } finally {
            if (response != null) {
                response.releaseConnection();
            }
        }
    }
}

/*
 * Checks that a started session is listed as active until it is stopped, and that a configuration
 * with an ftp URL makes the session client send no request.
 */
package com.mc.webtest.client.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mc.webtest.client.CapturingProxy;
import com.mc.webtest.client.StubServerTestBase;
import com.mc.webtest.datevalue.SessionDated;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SessionAPIClientTest extends StubServerTestBase {

	/**
	 * Returns true as soon as any listed session has the inherited mcd.
	 */
	private boolean isActive(SessionAPIClient client) throws Exception {
		for (SessionDated session : client.getActiveSessions()) {
			if (session.getMcd() == mcd) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startedSessionIsActiveUntilStopped() throws Exception {
		SessionAPIClient client = new SessionAPIClient(clientConfig);
		client.startSession(mcd);
		assertTrue(isActive(client));
		client.stopSession(mcd);
		assertFalse(isActive(client));
	}

	@Test
	public void invalidConfigSendsNothing() throws Exception {
		try (CapturingProxy proxy = new CapturingProxy()) {
			SessionAPIClient client = new SessionAPIClient(proxy.clientConfig("ftp://webtest.invalid"));
			client.startSession(mcd);
			client.stopSession(mcd);
			client.deleteSession(mcd);
			// None of the three calls may throw, and nothing may reach the proxy within 300
			// milliseconds.
			assertNull(proxy.requests.poll(300, TimeUnit.MILLISECONDS));
		}
	}
}

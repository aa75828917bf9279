/*
 * Checks the requests that the page and DOM clients send by giving them a capturing proxy's
 * configuration and polling each captured request, as text, from the proxy's queue.
 */
package com.mc.webtest.client.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mc.webtest.client.CapturingProxy;
import com.mc.webtest.client.dom.DomAPIClient;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Requests go to the proxy, which stands as the server here and shows what was sent.
 */
public class PageAPIClientTest {
	/**
	 * The .invalid top-level name is reserved never to resolve, so only the proxy can receive
	 * these requests, which carry the full URL in their request line.
	 */
	private static final String BASE_URL = "http://webtest.invalid:8080";

	@Test
	public void pageSelectOnOffSendsTheSelectorOrTurnsSelectionOff() throws Exception {
		try (CapturingProxy proxy = new CapturingProxy()) {
			PageAPIClient client = new PageAPIClient(7, proxy.clientConfig(BASE_URL));
			client.pageSelectOnOff("Sign in");
			String request = proxy.requests.poll(5, TimeUnit.SECONDS);
			assertTrue(request, request.startsWith("POST " + BASE_URL + "/page/7/select HTTP/1.1\n"));
			assertTrue(request, request.contains("TextSelector") && request.contains("\"text\":\"Sign in\""));
			// An empty text turns selection off with a body-less PUT instead of posting a
			// selector.
			client.pageSelectOnOff("");
			assertTrue(proxy.requests.poll(5, TimeUnit.SECONDS).startsWith("PUT " + BASE_URL + "/page/7/select/off "));
		}
	}

	@Test
	public void proxyHostReceivesTheRequests() throws Exception {
		try (CapturingProxy proxy = new CapturingProxy()) {
			new DomAPIClient(7, proxy.clientConfig(BASE_URL)).domOn();
			assertEquals("PUT " + BASE_URL + "/dom/7/on HTTP/1.1\n", proxy.requests.poll(5, TimeUnit.SECONDS));
		}
	}
}

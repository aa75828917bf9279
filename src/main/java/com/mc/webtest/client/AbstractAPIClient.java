/*
 * Base for REST clients that build a RESTEasy proxy for a server API interface, optionally routed
 * through an HTTP proxy, and check the responses. A subclass calls createProxy from its
 * constructor, sends requests that carry mcd, then calls processResponse, which throws
 * ClientException on a non-2xx status and records the KDA-Date header in lastModified. Later
 * requests can pass lastModified back to the server. Callers release each response's connection in
 * a finally block.
 */
package com.mc.webtest.client;

import java.util.concurrent.atomic.AtomicInteger;

import javax.ws.rs.core.Response;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.jboss.resteasy.client.ClientResponse;
import org.jboss.resteasy.client.ProxyFactory;
import org.jboss.resteasy.client.core.executors.ApacheHttpClient4Executor;

public abstract class AbstractAPIClient<T> {

	protected final ClientConfig clientConfig;
	/**
	 * Passed unchanged as the first argument of every request made through makeRequest; the
	 * one-argument constructor sets it to -1.
	 */
	protected final int mcd;
	/**
	 * Null until a 2xx response carries a numeric KDA-Date header. A missing or unparseable header
	 * keeps the previous value.
	 */
	protected Long lastModified;
	protected final int clientId;

	/**
	 * Shared by every subclass. getAndIncrement hands out 1, 2, 3 and so on, with no repeats even
	 * across threads.
	 */
	private static AtomicInteger clientIdSeed = new AtomicInteger(1);

	protected AbstractAPIClient(ClientConfig clientConfig) {
		this(-1, clientConfig);
	}

	protected AbstractAPIClient(int mcd, ClientConfig clientConfig) {
		this.clientConfig = clientConfig;
		this.mcd = mcd;
		this.clientId = clientIdSeed.getAndIncrement();

		// Runs before any subclass can call createProxy, so the JSON providers are registered by
		// the time a proxy is built.
		ResteasyInitializer.initialize();
	}

	
	/**
	 * Creates a proxy to the API interface
	 */
	protected <I> I createProxy(Class<I> apiInterface) {
		DefaultHttpClient httpClient = new DefaultHttpClient();

		// Credentials are set only for a non-empty username and are scoped to the proxy host and
		// port.
		if (clientConfig.getProxyUsername() != null
				&& !clientConfig.getProxyUsername().isEmpty()) {
			httpClient.getCredentialsProvider().setCredentials(
					new AuthScope(clientConfig.getProxyHost(), clientConfig
							.getProxyPort()),
					new UsernamePasswordCredentials(clientConfig
							.getProxyUsername(), clientConfig.getProxyPassword()));
		}

		// httpClient, with its credentials and proxy route, is used only on this branch; the else
		// branch leaves it unused and lets ProxyFactory use its own executor.
		if (clientConfig.getProxyHost() != null && !clientConfig.getProxyHost().isEmpty()) {			
			HttpHost proxy = new HttpHost(clientConfig.getProxyHost(), clientConfig.getProxyPort());
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			
			return ProxyFactory.create(apiInterface, clientConfig.getBaseUrl(), new ApacheHttpClient4Executor(httpClient));
		} else {
			return ProxyFactory.create(apiInterface, clientConfig.getBaseUrl());
		}
		
	}

	/**
	 * Saves the last modified time from the response.
	 */
	protected void saveLastModified(ClientResponse<?> response) {
		Object headerValue = response.getHeaders().getFirst("KDA-Date");

		if (headerValue != null) {
			try {
				// For example, the header "1500" stores 1500L, while "abc" is ignored and the old
				// value stays.
				this.lastModified = Long.parseLong(headerValue.toString());
			} catch (NumberFormatException e) {
				// ignore
			}
		}
	}

	/**
	 * Check the response code for validity
	 * 
	 * @throws ClientException
	 */
	protected void processResponse(ClientResponse<?> response)
			throws ClientException {
		int httpStatus = response.getStatus();

		// Only 200 to 299 counts as success: 204 passes, but 304 or 404 throws with that status.
		if (httpStatus >= 200 && httpStatus < 300) {
			saveLastModified(response);
		} else {
			throw new ClientException(httpStatus);
		}
	}

	/**
	 * Processes the response, checking valid response code and attempts to get
	 * an entity of the desired type. This method will invoke processResponse(),
	 * so only call either one, but not both.
	 * 
	 * @throws ClientException
	 */
	protected <T2> T2 processResponse(ClientResponse<?> response, Class<T2> type)
			throws ClientException {
		// The status is checked first, so getEntity runs only on a 2xx response.
		processResponse(response);

		try {
			// If reading the entity raises NoSuchMethodError, the method returns null, which
			// callers such as DomPublisher treat as "no data".
			return response.getEntity(type);
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Lets a subclass supply the request as a callback; makeRequest passes in mcd and casts the
	 * result to ClientResponse.
	 */
	protected interface IRequest {
		public Response send(int mcd);
	}

	/**
	 * Sends the request, checks the status and discards any body. The connection is released
	 * whether the check passes or throws.
	 */
	protected void makeRequest(IRequest request) throws ClientException {
		ClientResponse<?> response = null;

		try {
			response = (ClientResponse<?>) request.send(mcd);
			processResponse(response);
		} finally {
			if (response != null) {
				response.releaseConnection();
			}
		}

	}

}

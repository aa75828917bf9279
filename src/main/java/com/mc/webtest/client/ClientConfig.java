/*
 * Holds the base URL and optional proxy host, port and credentials that
 * AbstractAPIClient.createProxy reads. All fields are fixed at construction, and validity is
 * computed once.
 */
package com.mc.webtest.client;

public class ClientConfig {
	private final String baseUrl;
	private final String proxyHost;
	private final Integer proxyPort;
	private final String proxyUsername;
	private final String proxyPassword;
	private final boolean valid;

	public ClientConfig(String baseUrl) {
		// The shorter constructors pass nulls; a null proxy host means requests go directly to
		// baseUrl.
		this(baseUrl, null, null);
	}

	public ClientConfig(String baseUrl, String proxyHost, Integer proxyPort) {
		this(baseUrl, proxyHost, proxyPort, null, null);
	}

	public ClientConfig(String baseUrl, String proxyHost, Integer proxyPort,
			String proxyUsername, String proxyPassword) {
		this.baseUrl = baseUrl;
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.proxyUsername = proxyUsername;
		this.proxyPassword = proxyPassword;
		this.valid = this.baseUrl != null
				&& this.baseUrl.toLowerCase().startsWith("http");
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public Integer getProxyPort() {
		return proxyPort;
	}

	public String getProxyUsername() {
		return proxyUsername;
	}

	public String getProxyPassword() {
		return proxyPassword;
	}

	public boolean isValid() {
		return valid;
	}

	@Override
	public String toString() {
		// Appends each labelled field in order, printing "null" for a missing value.
		StringBuilder sb = new StringBuilder(100);

		sb.append("url:\t").append(baseUrl == null ? "null" : baseUrl);
		sb.append("host:\t").append(proxyHost == null ? "null" : proxyHost);
		sb.append("port:\t").append(proxyPort == null ? "null" : proxyPort);
		sb.append("user:\t")
				.append(proxyUsername == null ? "null" : proxyUsername);
		sb.append("pass:\t")
				.append(proxyPassword == null ? "null" : proxyPassword);

		return sb.toString();
	}
}

package com.mc.webtest.client;

/**
 * Thrown when the server answers with a status outside 2xx.
 */
public class ClientException extends Exception {
	private static final long serialVersionUID = 1L;

	public ClientException(int httpStatus) {
		super("HTTP status " + httpStatus);
	}
}

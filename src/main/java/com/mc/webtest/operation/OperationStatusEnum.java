package com.mc.webtest.operation;

/**
 * An operation is PENDING until the browser completes it with one of the other statuses.
 */
public enum OperationStatusEnum {
	PENDING, SUCCESS, FAILURE, TIMEOUT;

	/**
	 * The name sent to the server, which reads it back with valueOf.
	 */
	public String getName() {
		return name();
	}
}

package com.mc.webtest.operation;

/**
 * An operation the browser of a session carries out. The server gives it its id; it is PENDING
 * when new.
 */
public class Operation {
	private Long id;
	private OperationStatusEnum status = OperationStatusEnum.PENDING;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public OperationStatusEnum getStatus() {
		return status;
	}

	public void setStatus(OperationStatusEnum status) {
		this.status = status;
	}
}

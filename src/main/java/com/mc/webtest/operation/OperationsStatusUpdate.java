/*
 * Request body for IOperationAPI.postOperationsStatus: the ids to complete and the single status
 * they all get.
 */
package com.mc.webtest.operation;

/**
 * One status for several operations, sent in a single request.
 */
public class OperationsStatusUpdate {
	private Long[] operationIds;
	private OperationStatusEnum status;

	public OperationsStatusUpdate() {
	}

	/**
	 * The array is kept as passed; OperationAPIClient refuses PENDING before any request is made,
	 * as OperationTest checks.
	 */
	public OperationsStatusUpdate(Long[] operationIds, OperationStatusEnum status) {
		this.operationIds = operationIds;
		this.status = status;
	}

	public Long[] getOperationIds() {
		return operationIds;
	}

	public void setOperationIds(Long[] operationIds) {
		this.operationIds = operationIds;
	}

	public OperationStatusEnum getStatus() {
		return status;
	}

	public void setStatus(OperationStatusEnum status) {
		this.status = status;
	}
}

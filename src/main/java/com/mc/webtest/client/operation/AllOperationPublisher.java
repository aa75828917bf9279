/*
 * Posts a fixed batch of pending operations and publishes them together once the server reports
 * every one of them complete. The start hook posts each operation and records its id in
 * operationIds at the same index. The publish hook asks for completed operations by those ids, and
 * the stop hook marks all recorded ids TIMEOUT.
 */
package com.mc.webtest.client.operation;

import com.mc.webtest.client.AbstractPublisher;
import com.mc.webtest.client.ClientConfig;
import com.mc.webtest.client.ClientException;
import com.mc.webtest.operation.Operation;
import com.mc.webtest.operation.OperationStatusEnum;

import java.util.List;

/**
 * Publishes when ALL operations are complete. 
 * NOTE: Incomplete Operations will be marked as TIMEOUT.
 */
public class AllOperationPublisher extends AbstractPublisher<Operation> {
  private final OperationAPIClient operationAPIClient;
  private final Operation[] operations;
  private final Long[] operationIds;
  /**
   * Shared empty array: used as the toArray type hint and returned while not every operation is
   * complete.
   */
  private final static Operation[] noResults = new Operation[0];

  public AllOperationPublisher(int mcd, ClientConfig clientConfig, List<Operation> operations, IOperationSubscriber subscriber) {
    super(subscriber);
    
    if (operations == null) throw new IllegalArgumentException("Operations list cannot be null.");
    // Null and empty input are rejected up front, and every operation must be PENDING before
    // anything is posted.
    if (operations.size() == 0) throw new IllegalArgumentException("Operations list cannot be empty.");
    
    for (Operation operation : operations) {
      if (operation.getStatus() != OperationStatusEnum.PENDING) throw new IllegalStateException("Operations must be in PENDING state");
    }

    operationAPIClient = new OperationAPIClient(mcd, clientConfig);
    this.operations = operations.toArray(noResults);
    operationIds = new Long[this.operations.length];
  }

  @Override
  protected void onStart() throws ClientException {
    int index = 0;

    for (Operation operation : operations) {
      Long operationId = operationAPIClient.postOperation(operation);
      operation.setId(operationId);
      operationIds[index++] = operationId; // keep in same order as incoming operations list
    }
  }

  @Override
  protected void onStop() throws ClientException {
    // make sure to set any remaining active operations to timeout
    operationAPIClient.setOperationsComplete(operationIds, OperationStatusEnum.TIMEOUT);
  }

  @Override
  protected Operation[] onPublish() throws ClientException {
    Operation[] completed = operationAPIClient.getOperationsComplete(operationIds);
    // Only counts are compared: with 3 operations, 2 completed gives noResults and 3 completed
    // returns the server's array as received.
    return operations.length == completed.length ? completed : noResults;
  }

  public Long[] getOperationIds() {
    return operationIds;
  }
}

/*
 * Posts one pending operation and publishes it once the server returns it from the complete call.
 * The start hook posts it, which also stores its new id on the object. The publish hook polls by
 * that id and replaces the held operation with the server's copy. The stop hook forces TIMEOUT
 * only when the held copy is still PENDING.
 */
package com.mc.webtest.client.operation;

import com.mc.webtest.client.AbstractPublisher;
import com.mc.webtest.client.ClientConfig;
import com.mc.webtest.client.ClientException;
import com.mc.webtest.operation.Operation;
import com.mc.webtest.operation.OperationStatusEnum;

/**
 * Publishes when an operation is complete. 
 * NOTE: If the operation is incomplete, it will be set to TIMEOUT before the Publisher stops.
 */
public class OperationPublisher extends AbstractPublisher<Operation> {
  private final OperationAPIClient operationAPIClient;
  /**
   * Not final: onPublish swaps in the completed copy, which lets onStop see a non-PENDING status
   * and skip the timeout request.
   */
  private Operation operation;

  public OperationPublisher(int mcd, ClientConfig clientConfig, Operation operation, IOperationSubscriber subscriber) {
    super(subscriber);
    
    if (operation == null) throw new IllegalArgumentException("Operation cannot be null.");
    if (operation.getStatus() != OperationStatusEnum.PENDING) throw new IllegalStateException("Operation must be in PENDING state");
    
    operationAPIClient = new OperationAPIClient(mcd, clientConfig);
    this.operation = operation;
  }

  @Override
  protected void onStart() throws ClientException {
    operationAPIClient.postOperation(operation);
  }

  @Override
  protected void onStop() throws ClientException {
    // if operation isn't complete, force it to timeout
    if (operation.getStatus() != OperationStatusEnum.PENDING) return;
    operation.setStatus(OperationStatusEnum.TIMEOUT);
    // The local status is set first, so a second onStop call returns early without another
    // request.
    operationAPIClient.setOperationComplete(operation.getId(), OperationStatusEnum.TIMEOUT);
  }

  @Override
  protected Operation[] onPublish() throws ClientException {
    Operation completed = operationAPIClient.getOperationComplete(operation.getId());
    // On null the held operation is left unchanged and null is returned.
    if (completed == null) return null;
    operation = completed;
    return new Operation[] {operation};
  }
}

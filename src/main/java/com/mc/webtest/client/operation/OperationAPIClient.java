/*
 * Wraps a remote operation API proxy and exposes typed calls for reading, posting and completing
 * operations. Every method calls the proxy with the inherited mcd and passes the response to the
 * base class's processResponse. Each then releases the connection in a finally block, which is
 * skipped only when the proxy call throws before a response exists. The publishers in this package
 * use postOperation to register operations, the complete getters to poll and the complete setters
 * to force a final status.
 */
package com.mc.webtest.client.operation;

import com.mc.util.csv.SimpleCSVCreator;
import com.mc.webtest.client.AbstractAPIClient;
import com.mc.webtest.client.ClientConfig;
import com.mc.webtest.client.ClientException;
import com.mc.webtest.operation.Operation;
import com.mc.webtest.operation.OperationStatusEnum;
import com.mc.webtest.operation.OperationsStatusUpdate;
import com.mc.webtest.server.api.IOperationAPI;

import org.jboss.resteasy.client.ClientResponse;

/**
 * Access to the Operation API
 * Creates an operation API proxy for making remote calls and provides ClientException processing
 */
public class OperationAPIClient extends AbstractAPIClient<Operation> {
  private final IOperationAPI operationAPI;
  
  public OperationAPIClient(int mcd, ClientConfig clientConfig) {
    super(mcd, clientConfig);
    operationAPI = super.createProxy(IOperationAPI.class);
  }

  public Operation getOperation(Long operationId) throws ClientException {
    ClientResponse<Operation> response = null;
    try {
      response = (ClientResponse)operationAPI.getOperation(mcd, operationId);
      return super.processResponse(response, Operation.class);
    }
    finally {
      if (response != null) response.releaseConnection();
    }
  }

  public Operation getOperationComplete(Long operationId) throws ClientException {
    ClientResponse<Operation> response = null;
    try {
      response = (ClientResponse)operationAPI.getOperationComplete(mcd, operationId);
      return super.processResponse(response, Operation.class);
    }
    finally {
      if (response != null) response.releaseConnection();
    }
  }

  public Operation getOperationActive(Long operationId) throws ClientException {
    ClientResponse<Operation> response = null;
    try {
      response = (ClientResponse)operationAPI.getOperationActive(mcd, operationId);
      return super.processResponse(response, Operation.class);
    }
    finally {
      if (response != null) response.releaseConnection();
    }
  }

  /**
   * Takes no ids; the body is decoded as an Operation array.
   */
  public Operation[] getOperationsActive() throws ClientException {
    ClientResponse<Operation[]> response = null;
    try {
      response = (ClientResponse)operationAPI.getOperationsActive(mcd);
      return super.processResponse(response, Operation[].class);
    }
    finally {
      if (response != null) response.releaseConnection();
    }
  }
  
  public Operation[] getOperationsComplete(Long[] operationIds) throws ClientException {
    ClientResponse<Operation[]> response = null;
    try {
      // The ids travel as one comma-separated string built by SimpleCSVCreator rather than as a
      // list parameter.
      final String ids = new SimpleCSVCreator(operationIds).toCSV();
      response = (ClientResponse)operationAPI.getOperationsComplete(mcd, ids);
      // Callers in this package compare the length of this array with the number of ids they sent.
      return super.processResponse(response, Operation[].class);
    }
    finally {
      if (response != null) response.releaseConnection();
    }
  }

  public Long postOperation(Operation operation) throws ClientException {
    ClientResponse response = null;
    try {
      response = (ClientResponse)operationAPI.postOperation(mcd, operation);
      // The new id is read from the body as a Long and, when not null, written back onto the
      // passed operation, so the caller's object is changed as well as the id returned.
      Long operationId = super.processResponse(response, Long.class);
      if (operationId != null) operation.setId(operationId);
      return operationId;
    }
    finally {
      if (response != null) response.releaseConnection();
    }
  }

  public void setOperationComplete(Long operationId, OperationStatusEnum operationStatus) throws ClientException {
    // Only a non-PENDING status can be sent; PENDING throws before any request is made.
    if (operationStatus == OperationStatusEnum.PENDING) {
      throw new IllegalArgumentException("operationStatus cannot be PENDING");
    }

    ClientResponse<Operation> response = null;
    try {
      // The status is sent as the enum's getName() string, not as the enum itself.
      response = (ClientResponse)operationAPI.putOperationStatus(mcd, operationId, operationStatus.getName());
      super.processResponse(response);
    }
    finally {
      if (response != null) response.releaseConnection();
    }
  }
  
  public void setOperationsComplete(Long[] operationIds, OperationStatusEnum operationStatus) throws ClientException {
    if (operationStatus == OperationStatusEnum.PENDING) {
      throw new IllegalArgumentException("operationStatus cannot be PENDING");
    }

    ClientResponse<Operation> response = null;
    try {
      // The bulk update carries all ids and the status in one OperationsStatusUpdate body.
      response = (ClientResponse)operationAPI.postOperationsStatus(mcd, new OperationsStatusUpdate(operationIds, operationStatus));
      
      // also update each operation individually; each earlier response is released, only the last is processed
      for (Long operationId : operationIds) {
        response.releaseConnection();
        response = (ClientResponse)operationAPI.putOperationStatus(mcd, operationId, operationStatus.getName());
      }
      
      // Only this last response reaches processResponse; with an empty ids array it is the bulk
      // response.
      super.processResponse(response);
    }
    finally {
      if (response != null) response.releaseConnection();
    }
  }
}

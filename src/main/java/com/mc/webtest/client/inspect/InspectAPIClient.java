/*
 * Wraps a remote inspect API proxy, created once in the constructor, and turns each method into
 * one blocking request. Each response is passed to the base class's processResponse, and its
 * connection is released in a finally block. Reads return the String body, while the post and
 * on/off calls return nothing.
 */
package com.mc.webtest.client.inspect;

import com.mc.webtest.client.AbstractAPIClient;
import com.mc.webtest.client.ClientConfig;
import com.mc.webtest.client.ClientException;
import com.mc.webtest.query.NodeQuery;
import com.mc.webtest.query.filter.NodeFilter;
import com.mc.webtest.query.selector.NodeSelector;
import com.mc.webtest.server.api.IInspectAPI;

import java.util.List;

import org.jboss.resteasy.client.ClientResponse;

/**
 * Access to the Inspect API
 * Creates an inspect API proxy for making remote calls and provides ClientException processing
 */
public class InspectAPIClient extends AbstractAPIClient<String> {
  /**
   * Proxy built from the IInspectAPI interface; every request passes the inherited mcd value as
   * its first argument.
   */
  private final IInspectAPI inspectAPI;
  
  public InspectAPIClient(int mcd, ClientConfig clientConfig) {
    super(mcd, clientConfig);
    inspectAPI = super.createProxy(IInspectAPI.class);
  }

  public String getInspect() throws ClientException {
    ClientResponse<String> response = null;
    try {
      // response stays null if the proxy call itself throws, so the finally block releases only a
      // connection that was obtained; it still runs when processResponse throws.
      response = (ClientResponse)inspectAPI.getInspect(mcd);
      return super.processResponse(response, String.class);
    }
    finally {
      if (response != null) response.releaseConnection();
    }
  }

  public String getNewInspect() throws ClientException {
    ClientResponse<String> response = null;
    try {
      // Unlike getInspect, this also passes the inherited lastModified value along with mcd.
      response = (ClientResponse)inspectAPI.getNewInspect(mcd, lastModified);
      return super.processResponse(response, String.class);
    }
    finally {
      if (response != null) response.releaseConnection();
    }
  }

  public void setInspect(String xpath) throws ClientException {
    ClientResponse response = null;
    try {
      response = (ClientResponse)inspectAPI.postInspect(mcd, xpath);
      super.processResponse(response);
    }
    finally {
      if (response != null) response.releaseConnection();
    }
  }
  
  public void inspectOn(NodeSelector nodeSelector) throws ClientException {
    // Delegates with a null filter list, so the NodeQuery is built from the selector and null
    // filters.
    inspectOn(nodeSelector, null);
  }
  
  public void inspectOn(NodeSelector nodeSelector, List<NodeFilter> nodeFilters) throws ClientException {
    ClientResponse response = null;
    try {
      // Selector and filters are wrapped in one NodeQuery and posted as the request body.
      response = (ClientResponse)inspectAPI.postInspectOn(mcd, new NodeQuery(nodeSelector, nodeFilters));
      super.processResponse(response);
    }
    finally {
      if (response != null) response.releaseConnection();
    }
  }
  
  public void inspectOn() throws ClientException {
    ClientResponse response = null;
    try {
      response = (ClientResponse) inspectAPI.putInspectOn(mcd);
      super.processResponse(response);
    }
    finally {
      if (response != null) response.releaseConnection();
    }
  }
  
  public void inspectOff() throws ClientException {
    ClientResponse response = null;
    try {
      response = (ClientResponse) inspectAPI.putInspectOff(mcd);
      super.processResponse(response);
    }
    finally {
      if (response != null) response.releaseConnection();
    }
  } 
}

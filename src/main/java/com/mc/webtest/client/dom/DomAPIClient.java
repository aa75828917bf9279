/*
 * Client for the dom API. Each method calls one IDomAPI operation with mcd, checks the status
 * through the base class and releases the connection in finally. When debug is on, it logs begin
 * and end lines tagged with clientId. getNewDom sends lastModified, which every 2xx response with
 * a numeric KDA-Date header updates, so successive calls build on the last one seen.
 */
package com.mc.webtest.client.dom;

import com.mc.webtest.client.AbstractAPIClient;
import com.mc.webtest.client.ClientConfig;
import com.mc.webtest.client.ClientException;
import com.mc.webtest.server.api.IDomAPI;

import org.jboss.resteasy.client.ClientResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DomAPIClient extends AbstractAPIClient<String> {	
	private static final Logger log = LoggerFactory.getLogger(DomAPIClient.class);
	
	private final IDomAPI domAPI;
	
	public DomAPIClient(int mcd, ClientConfig clientConfig) {
		super(mcd, clientConfig);
		// The proxy is built once here and reused by every call on this instance.
		this.domAPI = super.createProxy(IDomAPI.class);
		
		// The guard skips building the message string when debug logging is off.
		if(log.isDebugEnabled()) { log.debug("Create DomAPIClient: "+clientId); }
	}

	/**
	 * Gets current dom
	 * 
	 * @throws ClientException
	 */
	public String getDom() throws ClientException {
		ClientResponse<String> response = null;

		try {
			if(log.isDebugEnabled()) { log.debug("Begin getDom: "+clientId); }
			response = (ClientResponse<String>) domAPI.getDom(mcd);
			// Returns the body as a String, or null if reading the entity fails with
			// NoSuchMethodError.
			return super.processResponse(response, String.class);
		} finally {
			if (response != null) {
				response.releaseConnection();
			}
			if(log.isDebugEnabled()) { log.debug("End getDom: "+clientId); }
		}
	}	
	
	/**
	 * Returns a new dom since the last modified time seen by this client.
	 */
	public String getNewDom() throws ClientException {
		ClientResponse<String> response = null;

		if(log.isDebugEnabled()) { log.debug("Begin getNewDom: "+clientId); }
		
		try {
			// On the first call lastModified is still null, because no 2xx response has yet
			// supplied the header.
			response = (ClientResponse<String>) domAPI.getNewDom(mcd, super.lastModified);
			return super.processResponse(response, String.class);
		} finally {
			if (response != null) {
				response.releaseConnection();
			}
			if(log.isDebugEnabled()) { log.debug("End getNewDom: "+clientId); }
		}
	}

	/**
	 * Sets the dom string
	 * 
	 * @throws ClientException
	 */
	public void setDom(String dom) throws ClientException {

		ClientResponse<?> response = null;

		if(log.isDebugEnabled()) { log.debug("Begin setDom: "+clientId); }
		
		try {
			// Only the status is checked; any response body is ignored.
			response = (ClientResponse<?>) domAPI.postDom(mcd, dom);
			super.processResponse(response);
		} finally {
			if (response != null) {
				response.releaseConnection();
			}
			if(log.isDebugEnabled()) { log.debug("End setDom: "+clientId); }
		}
	}

	public void domOn() throws ClientException {
		ClientResponse<?> response = null;

		try {
			if(log.isDebugEnabled()) { log.debug("Begin domOn: "+clientId); }
			
			response = (ClientResponse<?>) domAPI.putDomOn(mcd);
			super.processResponse(response);
		} catch (ClientException ce) {
			log.error("ClientException Thrown: ",ce);
			throw ce;
		} finally {
			if (response != null) {
				response.releaseConnection();
			}
			if(log.isDebugEnabled()) { log.debug("End domOn: "+clientId); }
		}
	}

	public void domOff() throws ClientException {
		ClientResponse<?> response = null;

		try {
			if(log.isDebugEnabled()) { log.debug("Begin domOff: "+clientId); }
			
			response = (ClientResponse<?>) domAPI.putDomOff(mcd);
			super.processResponse(response);
		} finally {
			if (response != null) {
				response.releaseConnection();
			}
			if(log.isDebugEnabled()) { log.debug("End domOff: "+clientId); }
		}
	}

}

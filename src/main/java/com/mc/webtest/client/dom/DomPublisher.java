/*
 * Polls the dom: start turns it on with domOn, each pass fetches it with getNewDom, and stop turns
 * it off with domOff. All three calls go through one DomAPIClient built from mcd and the config.
 */
package com.mc.webtest.client.dom;

import com.mc.webtest.client.AbstractPublisher;
import com.mc.webtest.client.ClientConfig;
import com.mc.webtest.client.ClientException;

public class DomPublisher extends AbstractPublisher<String> {
	private final DomAPIClient domAPIClient;
	
	public DomPublisher(int mcd, ClientConfig clientConfig, IDomSubscriber subscriber) {
		super(subscriber);
		this.domAPIClient = new DomAPIClient(mcd,clientConfig);
	}

	@Override
	public void onStart() throws ClientException {		 
		domAPIClient.domOn();		
	}

	@Override
	public void onStop() throws ClientException {
		domAPIClient.domOff();		
	}

	@Override
	public String[] onPublish() throws ClientException {
		String dom = domAPIClient.getNewDom();
		// A null result becomes no items for that pass; otherwise the dom is wrapped in a
		// one-element array.
		return dom == null ? null : new String[]{dom};
	}
}

package com.mc.webtest.client;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jboss.resteasy.plugins.providers.RegisterBuiltin;
import org.jboss.resteasy.spi.ResteasyProviderFactory;

/**
 * Initializes the resteasy client.  This only needs to be done once.
 */
public class ResteasyInitializer {
	/**
	 * getAndSet lets only the first caller register, even across threads. Being synchronized, later
	 * callers wait until that registration has finished.
	 */
	private static AtomicBoolean initialized = new AtomicBoolean(false);
	
	public static synchronized void initialize() {
		if(initialized.getAndSet(true) == false) {
			RegisterBuiltin.register(ResteasyProviderFactory.getInstance());
			ResteasyProviderFactory.getInstance().addMessageBodyWriter(JacksonJsonProvider.class);
			ResteasyProviderFactory.getInstance().addMessageBodyReader(JacksonJsonProvider.class);
		}
	}
}

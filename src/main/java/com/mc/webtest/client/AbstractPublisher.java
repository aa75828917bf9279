/*
 * Runs a blocking poll loop that pulls items from a subclass and pushes each one to a subscriber.
 * start() calls the onStart hook, marks the publisher running and notifies the subscriber. Each
 * pass asks the subscriber whether to stop, fetches items with onPublish, delivers them one by
 * one, then sleeps fetchInterval milliseconds. stop(), called from another thread, clears the
 * shared running flag, and the loop exits at its next check.
 */
package com.mc.webtest.client;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractPublisher<T> implements IPublisher<T> {
	private static final Logger log = LoggerFactory.getLogger(AbstractPublisher.class);
	
	protected static final int DEFAULT_FETCH_INTERVAL	= 1000; 
	private final ISubscriber<T> subscriber;
	/**
	 * Volatile, so a value set from another thread takes effect at the next sleep.
	 */
	private volatile int fetchInterval;
	private final AtomicBoolean running = new AtomicBoolean(false);

	protected AbstractPublisher(ISubscriber<T> subscriber) {
		this(subscriber,DEFAULT_FETCH_INTERVAL);
	}

	protected AbstractPublisher(ISubscriber<T> subscriber, int fetchInterval) {
		this.subscriber = subscriber;
		this.fetchInterval = fetchInterval;
	}

	@Override
	public void start() throws Exception {
		
		try {
			// This runs before running is set, so a failure here leaves isRunning false and goes
			// to onError, and then to onStop in the finally block.
			onStart();
			
			running.set(true);			
			subscriber.onStart(this);
			
			while(running.get()) {				
				try {
					if(subscriber.onCheckStop(this)) {
						running.set(false);
						log.debug("ISubsciber.onCheckStop returned true. Stopping publisher.");
						break;
					}
										
					T[] itemsToPublish = onPublish();
					
					if(itemsToPublish != null) {
						for(T itemToPublish : itemsToPublish) {
							subscriber.onPublish(this,itemToPublish);
						}
					}
				} catch (ClientException e) {				
				} catch (Exception e) {
					log.error("Exception thrown ",e);																	
				}
				
				Thread.sleep(fetchInterval);				
			}
			
			// Reached only when the loop ends normally; subscriber.onStop still runs in the
			// finally block either way.
			onStop();
		} catch (Exception e) {
			subscriber.onError(this,e);
			throw e;
		} finally {
			subscriber.onStop(this);
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void stop() {
		running.set(false);
	}
	
	@Override
	public Boolean isRunning() {
		return running.get();
	}
	

	/**
	 * Sets the interval between data publishing events in milliseconds.
	 */
	public void setFetchInterval(int fetchInterval) {
		this.fetchInterval = fetchInterval;
	}

	protected abstract void onStart() throws ClientException;

	protected abstract T[] onPublish() throws ClientException;

	protected abstract void onStop() throws ClientException;

}

/*
 * Publishes inspect values as Strings. The start hook calls inspectOn and the stop hook calls
 * inspectOff. Each publish hook polls getNewInspect and returns null or a one-element array.
 */
package com.mc.webtest.client.inspect;

import com.mc.webtest.client.AbstractPublisher;
import com.mc.webtest.client.ClientConfig;
import com.mc.webtest.client.ClientException;

public class InspectPublisher extends AbstractPublisher<String> {
  /**
   * Reused on every publish; each call overwrites slot 0, so a returned array holds only the
   * latest value.
   */
  private final String[] oneResult = new String[1];
  private final InspectAPIClient inspectAPIClient;

  public InspectPublisher(int mcd, ClientConfig clientConfig, IInspectSubscriber subscriber) {
    super(subscriber);
    inspectAPIClient = new InspectAPIClient(mcd, clientConfig);
  }

  @Override
  protected void onStart() throws ClientException {
    inspectAPIClient.inspectOn();
  }

  @Override
  protected void onStop() throws ClientException {
    inspectAPIClient.inspectOff();
  }

  @Override
  protected String[] onPublish() throws ClientException {
    String xpath = inspectAPIClient.getNewInspect();
    if (xpath == null) return null;
    oneResult[0] = xpath;
    return oneResult;
  }
}

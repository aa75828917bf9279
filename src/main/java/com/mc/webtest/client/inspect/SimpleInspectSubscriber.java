/*
 * No-op IInspectSubscriber: onStart, onPublish, onError and onStop have empty bodies, and
 * onCheckStop always returns false.
 */
package com.mc.webtest.client.inspect;

import com.mc.webtest.client.IPublisher;

public class SimpleInspectSubscriber implements IInspectSubscriber {

  @Override
  public void onStart(IPublisher publisher) { }

  @Override
  public boolean onCheckStop(IPublisher publisher) {
    return false;
  }

  @Override
  public void onPublish(IPublisher publisher, String data) { }

  @Override
  public void onError(IPublisher publisher, Exception exception) { }

  @Override
  public void onStop(IPublisher publisher) { }
}

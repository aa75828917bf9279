/*
 * No-op IOperationSubscriber: onStart, onPublish, onError and onStop have empty bodies, and
 * onCheckStop always returns false; the operation passed to onPublish is ignored.
 */
package com.mc.webtest.client.operation;

import com.mc.webtest.client.IPublisher;
import com.mc.webtest.operation.Operation;

public class SimpleOperationSubscriber implements IOperationSubscriber {

  @Override
  public void onStart(IPublisher publisher) { }

  @Override
  public boolean onCheckStop(IPublisher publisher) {
    return false;
  }

  @Override
  public void onPublish(IPublisher publisher, Operation data) { }

  @Override
  public void onError(IPublisher publisher, Exception exception) { }

  @Override
  public void onStop(IPublisher publisher) { }
}

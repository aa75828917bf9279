/*
 * Subscriber type for publishers whose published data items are Operation objects.
 */
package com.mc.webtest.client.operation;

import com.mc.webtest.client.ISubscriber;
import com.mc.webtest.operation.Operation;

public interface IOperationSubscriber extends ISubscriber<Operation> {
}

/*
 * Subscriber type for publishers whose published data items are String values.
 */
package com.mc.webtest.client.inspect;

import com.mc.webtest.client.ISubscriber;

public interface IInspectSubscriber extends ISubscriber<String> {
}

/*
 * Checks that the stub server accepts a logger config and messages; the test passes if no call
 * throws.
 */
package com.mc.webtest.client.logger;

import com.mc.webtest.client.StubServerTestBase;
import com.mc.webtest.logger.LogMessage;
import com.mc.webtest.logger.LoggerConfig;

import org.junit.Test;
import org.slf4j.event.Level;

public class LoggerAPIClientTest extends StubServerTestBase {

	@Test
	public void configAndMessagesAreAccepted() throws Exception {
		LoggerAPIClient client = new LoggerAPIClient(mcd, clientConfig);
		client.setLoggerConfig(new LoggerConfig(Level.WARN));
		client.logMessage(new LogMessage(Level.ERROR, "logged"));
		// A message below the WARN level is still accepted without an error.
		client.logMessage(new LogMessage(Level.INFO, "below the level"));
	}
}

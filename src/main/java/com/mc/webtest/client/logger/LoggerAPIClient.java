/*
 * Sends logger configuration and log messages to a remote logger API through a proxy created in
 * the constructor. Each method wraps its proxy call in an anonymous IRequest and hands it to the
 * base class's makeRequest. send receives mcd as its argument, and no response body is returned to
 * the caller.
 */
package com.mc.webtest.client.logger;

import com.mc.webtest.client.AbstractAPIClient;
import com.mc.webtest.client.ClientConfig;
import com.mc.webtest.client.ClientException;
import com.mc.webtest.logger.LogMessage;
import com.mc.webtest.logger.LoggerConfig;
import com.mc.webtest.server.api.ILoggerAPI;

import javax.ws.rs.core.Response;

/**
 * Access to the Logger API
 * Creates a logger API proxy for making remote calls and provides ClientException processing
 */
public class LoggerAPIClient extends AbstractAPIClient<String> {
  private final ILoggerAPI loggerAPI;

  public LoggerAPIClient(int mcd, ClientConfig clientConfig) {
    super(mcd, clientConfig);
    loggerAPI = super.createProxy(ILoggerAPI.class);
  }

  /**
   * loggerConfig is final so the anonymous IRequest can capture it; logMessage below uses the same
   * pattern.
   */
  public void setLoggerConfig(final LoggerConfig loggerConfig) throws ClientException {
    super.makeRequest(new IRequest() {
      @Override
      public Response send(int mcd) {
        return loggerAPI.postLoggerConfig(mcd, loggerConfig);
      }
    });
  }

  public void logMessage(final LogMessage logMessage) throws ClientException {
    super.makeRequest(new IRequest() {
      @Override
      public Response send(int mcd) {
        return loggerAPI.postLogMessage(mcd, logMessage);
      }
    });

  }
}

/*
 * JAX-RS routes under /logger for one session's log. The class-level @Consumes makes both bodies
 * JSON.
 */
package com.mc.webtest.server.api;

import com.mc.webtest.logger.LogMessage;
import com.mc.webtest.logger.LoggerConfig;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * A session's log.
 */
@Path("/logger")
@Consumes(MediaType.APPLICATION_JSON)
public interface ILoggerAPI {

	/**
	 * Sets the level below which the session's messages are dropped.
	 */
	@POST
	@Path("/{mcd}/config")
	public Response postLoggerConfig(@PathParam("mcd") int mcd, LoggerConfig loggerConfig);

	/**
	 * Adds one message.
	 */
	@POST
	@Path("/{mcd}/message")
	public Response postLogMessage(@PathParam("mcd") int mcd, LogMessage logMessage);
}

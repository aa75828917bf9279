package com.mc.webtest.server.api;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Browser sessions, each named by its mcd.
 */
@Path("/session")
public interface ISessionAPI {

	/**
	 * The active sessions.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getAllSessions();

	@PUT
	@Path("/{mcd}/start")
	public Response startSession(@PathParam("mcd") int mcd);

	@PUT
	@Path("/{mcd}/stop")
	public Response stopSession(@PathParam("mcd") int mcd);

	/**
	 * Removes the session and all that is kept for it.
	 */
	@DELETE
	@Path("/{mcd}")
	public Response deleteSession(@PathParam("mcd") int mcd);
}

package com.mc.webtest.server.api;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The dom of a session's page, as text.
 */
@Path("/dom")
public interface IDomAPI {

	@GET
	@Path("/{mcd}")
	@Produces(MediaType.TEXT_PLAIN)
	public Response getDom(@PathParam("mcd") int mcd);

	/**
	 * The dom if it changed after lastModified (null: any dom), with its time in the "KDA-Date"
	 * header; 204 when there is none newer.
	 */
	@GET
	@Path("/{mcd}/new")
	@Produces(MediaType.TEXT_PLAIN)
	public Response getNewDom(@PathParam("mcd") int mcd, @QueryParam("lastModified") Long lastModified);

	@POST
	@Path("/{mcd}")
	@Consumes(MediaType.TEXT_PLAIN)
	public Response postDom(@PathParam("mcd") int mcd, String dom);

	@PUT
	@Path("/{mcd}/on")
	public Response putDomOn(@PathParam("mcd") int mcd);

	@PUT
	@Path("/{mcd}/off")
	public Response putDomOff(@PathParam("mcd") int mcd);
}

package com.mc.webtest.server.api;

import com.mc.webtest.query.NodeQuery;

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
 * The xpath of the node inspected in a session's page, as text.
 */
@Path("/inspect")
public interface IInspectAPI {

	@GET
	@Path("/{mcd}")
	@Produces(MediaType.TEXT_PLAIN)
	public Response getInspect(@PathParam("mcd") int mcd);

	/**
	 * The xpath if it changed after lastModified (null: any xpath), with its time in the
	 * "KDA-Date" header; 204 when there is none newer.
	 */
	@GET
	@Path("/{mcd}/new")
	@Produces(MediaType.TEXT_PLAIN)
	public Response getNewInspect(@PathParam("mcd") int mcd, @QueryParam("lastModified") Long lastModified);

	@POST
	@Path("/{mcd}")
	@Consumes(MediaType.TEXT_PLAIN)
	public Response postInspect(@PathParam("mcd") int mcd, String xpath);

	/**
	 * Turns inspecting on for the nodes of the query.
	 */
	@POST
	@Path("/{mcd}/on")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response postInspectOn(@PathParam("mcd") int mcd, NodeQuery nodeQuery);

	@PUT
	@Path("/{mcd}/on")
	public Response putInspectOn(@PathParam("mcd") int mcd);

	@PUT
	@Path("/{mcd}/off")
	public Response putInspectOff(@PathParam("mcd") int mcd);
}

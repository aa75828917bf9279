/*
 * JAX-RS routes under /page. A JSON NodeSelector turns selection on for a session, and a bodiless
 * PUT turns it off.
 */
package com.mc.webtest.server.api;

import com.mc.webtest.query.selector.NodeSelector;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Selection of nodes in a session's page.
 */
@Path("/page")
public interface IPageAPI {

	@POST
	@Path("/{mcd}/select")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response postPageSelectOn(@PathParam("mcd") int mcd, NodeSelector nodeSelector);

	@PUT
	@Path("/{mcd}/select/off")
	public Response putPageSelectOff(@PathParam("mcd") int mcd);
}

/*
 * JAX-RS routes under /recording for the steps a session records; bodies in and out are JSON. The
 * PUTs switch recording on and off. POST adds one step, and DELETE clears them. The two GETs read
 * steps all at once or since a given time.
 */
package com.mc.webtest.server.api;

import com.mc.webtest.recording.Recording;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
 * The steps recorded in a session's browser.
 */
@Path("/recording")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface IRecordingAPI {

	/**
	 * Every recording kept for the session, unlike getNewRecordings, which takes only those after
	 * lastModified.
	 */
	@GET
	@Path("/{mcd}")
	public Response getAllRecordings(@PathParam("mcd") int mcd);

	/**
	 * The recordings added after lastModified (null: all), with the newest one's time in the
	 * "KDA-Date" header.
	 */
	@GET
	@Path("/{mcd}/new")
	public Response getNewRecordings(@PathParam("mcd") int mcd, @QueryParam("lastModified") Long lastModified);

	/**
	 * Adds one step: an action and the xpath it was taken on.
	 */
	@POST
	@Path("/{mcd}")
	public Response postRecording(@PathParam("mcd") int mcd, Recording recording);

	/**
	 * Removes all of the session's recordings.
	 */
	@DELETE
	@Path("/{mcd}")
	public Response deleteRecordings(@PathParam("mcd") int mcd);

	@PUT
	@Path("/{mcd}/on")
	public Response putRecordOn(@PathParam("mcd") int mcd);

	@PUT
	@Path("/{mcd}/off")
	public Response putRecordOff(@PathParam("mcd") int mcd);
}

package com.mc.webtest.server.api;

import com.mc.webtest.operation.Operation;
import com.mc.webtest.operation.OperationsStatusUpdate;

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
 * Operations for a session's browser. An operation is active while PENDING and complete once its
 * status is any other.
 */
@Path("/operation")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface IOperationAPI {

	@GET
	@Path("/{mcd}/{operationId}")
	public Response getOperation(@PathParam("mcd") int mcd, @PathParam("operationId") Long operationId);

	/**
	 * The operation once it is complete; 204 while it is active.
	 */
	@GET
	@Path("/{mcd}/{operationId}/complete")
	public Response getOperationComplete(@PathParam("mcd") int mcd, @PathParam("operationId") Long operationId);

	/**
	 * The operation while it is active; 204 once it is complete.
	 */
	@GET
	@Path("/{mcd}/{operationId}/active")
	public Response getOperationActive(@PathParam("mcd") int mcd, @PathParam("operationId") Long operationId);

	@GET
	@Path("/{mcd}/active")
	public Response getOperationsActive(@PathParam("mcd") int mcd);

	/**
	 * Those of the operations, ids given as CSV, that are complete.
	 */
	@GET
	@Path("/{mcd}/complete")
	public Response getOperationsComplete(@PathParam("mcd") int mcd, @QueryParam("ids") String ids);

	/**
	 * Stores the operation and answers its new id.
	 */
	@POST
	@Path("/{mcd}")
	public Response postOperation(@PathParam("mcd") int mcd, Operation operation);

	/**
	 * Completes an active operation with the status named; a complete one keeps its status. Answers
	 * the operation.
	 */
	@PUT
	@Path("/{mcd}/{operationId}/status/{status}")
	public Response putOperationStatus(@PathParam("mcd") int mcd, @PathParam("operationId") Long operationId,
			@PathParam("status") String status);

	/**
	 * As putOperationStatus, for each of the operations.
	 */
	@POST
	@Path("/{mcd}/status")
	public Response postOperationsStatus(@PathParam("mcd") int mcd, OperationsStatusUpdate operationsStatusUpdate);
}

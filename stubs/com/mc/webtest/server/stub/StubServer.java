package com.mc.webtest.server.stub;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.mc.webtest.datevalue.SessionDated;
import com.mc.webtest.logger.LogMessage;
import com.mc.webtest.logger.LoggerConfig;
import com.mc.webtest.operation.Operation;
import com.mc.webtest.operation.OperationStatusEnum;
import com.mc.webtest.operation.OperationsStatusUpdate;
import com.mc.webtest.query.NodeQuery;
import com.mc.webtest.query.selector.NodeSelector;
import com.mc.webtest.recording.Recording;
import com.mc.webtest.server.api.IDomAPI;
import com.mc.webtest.server.api.IInspectAPI;
import com.mc.webtest.server.api.ILoggerAPI;
import com.mc.webtest.server.api.IOperationAPI;
import com.mc.webtest.server.api.IPageAPI;
import com.mc.webtest.server.api.IRecordingAPI;
import com.mc.webtest.server.api.ISessionAPI;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response;

import org.jboss.resteasy.plugins.server.sun.http.SunHttpJaxrsServer;
import org.jboss.resteasy.spi.NoLogWebApplicationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * STAND-IN for the webtest server, which drives browser sessions and is not part of this library.
 * It implements the com.mc.webtest.server.api interfaces on this machine's loopback address and
 * keeps in memory, per mcd, what the clients send, so every client call and publisher runs
 * against real state. No browser is driven: a second client plays the browser's part.
 * Requests are handled one at a time on the HTTP server's own thread, so the state needs no locks.
 */
public class StubServer {
	private static final Logger log = LoggerFactory.getLogger(StubServer.class);

	/** What is kept for one mcd. */
	private static class State {
		Dated<String> dom;
		Dated<String> inspect;
		NodeQuery inspectQuery;
		NodeSelector pageSelector;
		LoggerConfig loggerConfig;
		final Set<String> switchedOn = new HashSet<String>();
		final List<Dated<Recording>> recordings = new ArrayList<Dated<Recording>>();
		final Map<Long, Operation> operations = new LinkedHashMap<Long, Operation>();
	}

	/** A value and the time it was set, as sent in the "KDA-Date" header. */
	private static class Dated<V> {
		final V value;
		final long time;

		Dated(V value, long time) {
			this.value = value;
			this.time = time;
		}
	}

	private final Map<Integer, State> states = new HashMap<Integer, State>();
	private final Map<Integer, SessionDated> activeSessions = new LinkedHashMap<Integer, SessionDated>();
	private long operationIdSeed;
	private long lastTime;
	private final SunHttpJaxrsServer server = new SunHttpJaxrsServer();
	private final HttpServer httpServer;

	/**
	 * Starts serving at once; port 0 takes a free one.
	 */
	public StubServer(int port) throws IOException {
		httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 10);
		server.setHttpServer(httpServer);
		server.getDeployment().getProviders().add(new JacksonJsonProvider());
		List<Object> resources = server.getDeployment().getResources();
		resources.add(new Dom());
		resources.add(new Inspect());
		resources.add(new LoggerResource());
		resources.add(new Operations());
		resources.add(new Page());
		resources.add(new Recordings());
		resources.add(new Sessions());
		server.start();
	}

	public String getBaseUrl() {
		InetSocketAddress address = httpServer.getAddress();
		return "http://" + address.getHostString() + ":" + address.getPort();
	}

	public void stop() {
		server.stop();
	}

	public static void main(String[] args) throws IOException {
		StubServer stubServer = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in webtest server at " + stubServer.getBaseUrl());
	}

	private State state(int mcd) {
		State state = states.get(mcd);
		if (state == null) {
			state = new State();
			states.put(mcd, state);
		}
		return state;
	}

	/** Strictly increasing, so two changes in one millisecond still differ. */
	private long now() {
		lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
		return lastTime;
	}

	/** Answers the status, without a stack trace in the log. */
	private static NoLogWebApplicationException status(Response.Status status) {
		return new NoLogWebApplicationException(status);
	}

	private static <V> V required(V value) {
		if (value == null) {
			throw status(Response.Status.BAD_REQUEST);
		}
		return value;
	}

	private static Response value(Dated<String> value) {
		return value == null ? Response.noContent().build() : Response.ok(value.value).build();
	}

	private static Response newValue(Dated<String> value, Long lastModified) {
		if (value == null || (lastModified != null && value.time <= lastModified)) {
			return Response.noContent().build();
		}
		return Response.ok(value.value).header("KDA-Date", value.time).build();
	}

	private Response switchTo(int mcd, String what, boolean on) {
		if (on) {
			state(mcd).switchedOn.add(what);
		} else {
			state(mcd).switchedOn.remove(what);
		}
		log.info("mcd {}: {} {}", mcd, what, on ? "on" : "off");
		return Response.noContent().build();
	}

	public class Dom implements IDomAPI {
		public Response getDom(int mcd) {
			return value(state(mcd).dom);
		}

		public Response getNewDom(int mcd, Long lastModified) {
			return newValue(state(mcd).dom, lastModified);
		}

		public Response postDom(int mcd, String dom) {
			state(mcd).dom = new Dated<String>(required(dom), now());
			return Response.noContent().build();
		}

		public Response putDomOn(int mcd) {
			return switchTo(mcd, "dom", true);
		}

		public Response putDomOff(int mcd) {
			return switchTo(mcd, "dom", false);
		}
	}

	public class Inspect implements IInspectAPI {
		public Response getInspect(int mcd) {
			return value(state(mcd).inspect);
		}

		public Response getNewInspect(int mcd, Long lastModified) {
			return newValue(state(mcd).inspect, lastModified);
		}

		public Response postInspect(int mcd, String xpath) {
			state(mcd).inspect = new Dated<String>(required(xpath), now());
			return Response.noContent().build();
		}

		public Response postInspectOn(int mcd, NodeQuery nodeQuery) {
			state(mcd).inspectQuery = required(nodeQuery);
			return switchTo(mcd, "inspect", true);
		}

		public Response putInspectOn(int mcd) {
			return switchTo(mcd, "inspect", true);
		}

		public Response putInspectOff(int mcd) {
			return switchTo(mcd, "inspect", false);
		}
	}

	public class LoggerResource implements ILoggerAPI {
		public Response postLoggerConfig(int mcd, LoggerConfig loggerConfig) {
			required(required(loggerConfig).getLevel());
			state(mcd).loggerConfig = loggerConfig;
			return Response.noContent().build();
		}

		public Response postLogMessage(int mcd, LogMessage logMessage) {
			required(required(logMessage).getLevel());
			LoggerConfig config = state(mcd).loggerConfig;
			if (config == null || logMessage.getLevel().toInt() >= config.getLevel().toInt()) {
				log.atLevel(logMessage.getLevel()).log("mcd {}: {}", mcd, logMessage.getMessage());
			}
			return Response.noContent().build();
		}
	}

	public class Operations implements IOperationAPI {
		private Operation operation(int mcd, Long operationId) {
			Operation operation = state(mcd).operations.get(operationId);
			if (operation == null) {
				throw status(Response.Status.NOT_FOUND);
			}
			return operation;
		}

		/** Only an operation still PENDING takes the new status. Answers the operation. */
		private Operation complete(int mcd, Long operationId, OperationStatusEnum status) {
			Operation operation = operation(mcd, operationId);
			if (operation.getStatus() == OperationStatusEnum.PENDING) {
				operation.setStatus(status);
			}
			return operation;
		}

		private List<Operation> withStatus(int mcd, Long[] operationIds, boolean pending) {
			List<Operation> found = new ArrayList<Operation>();
			for (Long operationId : operationIds) {
				Operation operation = operation(mcd, operationId);
				if ((operation.getStatus() == OperationStatusEnum.PENDING) == pending) {
					found.add(operation);
				}
			}
			return found;
		}

		private Response oneWithStatus(int mcd, Long operationId, boolean pending) {
			List<Operation> found = withStatus(mcd, new Long[] {operationId}, pending);
			return found.isEmpty() ? Response.noContent().build() : Response.ok(found.get(0)).build();
		}

		public Response getOperation(int mcd, Long operationId) {
			return Response.ok(operation(mcd, operationId)).build();
		}

		public Response getOperationComplete(int mcd, Long operationId) {
			return oneWithStatus(mcd, operationId, false);
		}

		public Response getOperationActive(int mcd, Long operationId) {
			return oneWithStatus(mcd, operationId, true);
		}

		public Response getOperationsActive(int mcd) {
			Long[] all = state(mcd).operations.keySet().toArray(new Long[0]);
			return Response.ok(withStatus(mcd, all, true)).build();
		}

		public Response getOperationsComplete(int mcd, String ids) {
			String[] values = required(ids).split(",");
			Long[] operationIds = new Long[values.length];
			try {
				for (int i = 0; i < values.length; i++) {
					operationIds[i] = Long.valueOf(values[i].trim());
				}
			} catch (NumberFormatException e) {
				throw status(Response.Status.BAD_REQUEST);
			}
			return Response.ok(withStatus(mcd, operationIds, false)).build();
		}

		public Response postOperation(int mcd, Operation operation) {
			required(required(operation).getStatus());
			operation.setId(++operationIdSeed);
			state(mcd).operations.put(operation.getId(), operation);
			return Response.ok(operation.getId()).build();
		}

		public Response putOperationStatus(int mcd, Long operationId, String status) {
			try {
				return Response.ok(complete(mcd, operationId, OperationStatusEnum.valueOf(status))).build();
			} catch (IllegalArgumentException e) {
				throw status(Response.Status.BAD_REQUEST);
			}
		}

		public Response postOperationsStatus(int mcd, OperationsStatusUpdate update) {
			OperationStatusEnum status = required(required(update).getStatus());
			for (Long operationId : required(update.getOperationIds())) {
				complete(mcd, operationId, status);
			}
			return Response.noContent().build();
		}
	}

	public class Page implements IPageAPI {
		public Response postPageSelectOn(int mcd, NodeSelector nodeSelector) {
			state(mcd).pageSelector = required(nodeSelector);
			log.info("mcd {}: page select on {}", mcd, nodeSelector.getClass().getSimpleName());
			return Response.noContent().build();
		}

		public Response putPageSelectOff(int mcd) {
			state(mcd).pageSelector = null;
			log.info("mcd {}: page select off", mcd);
			return Response.noContent().build();
		}
	}

	public class Recordings implements IRecordingAPI {
		private Response recordingsAfter(int mcd, Long lastModified) {
			List<Recording> found = new ArrayList<Recording>();
			Long newest = null;
			for (Dated<Recording> recording : state(mcd).recordings) {
				if (lastModified == null || recording.time > lastModified) {
					found.add(recording.value);
					newest = recording.time;
				}
			}
			return Response.ok(found).header("KDA-Date", newest).build();
		}

		public Response getAllRecordings(int mcd) {
			return recordingsAfter(mcd, null);
		}

		public Response getNewRecordings(int mcd, Long lastModified) {
			return recordingsAfter(mcd, lastModified);
		}

		public Response postRecording(int mcd, Recording recording) {
			state(mcd).recordings.add(new Dated<Recording>(required(recording), now()));
			return Response.noContent().build();
		}

		public Response deleteRecordings(int mcd) {
			state(mcd).recordings.clear();
			return Response.noContent().build();
		}

		public Response putRecordOn(int mcd) {
			return switchTo(mcd, "recording", true);
		}

		public Response putRecordOff(int mcd) {
			return switchTo(mcd, "recording", false);
		}
	}

	public class Sessions implements ISessionAPI {
		public Response getAllSessions() {
			return Response.ok(new ArrayList<SessionDated>(activeSessions.values())).build();
		}

		public Response startSession(int mcd) {
			if (!activeSessions.containsKey(mcd)) {
				activeSessions.put(mcd, new SessionDated(mcd, System.currentTimeMillis()));
			}
			state(mcd);
			return Response.noContent().build();
		}

		public Response stopSession(int mcd) {
			if (activeSessions.remove(mcd) == null) {
				throw status(Response.Status.NOT_FOUND);
			}
			return Response.noContent().build();
		}

		public Response deleteSession(int mcd) {
			activeSessions.remove(mcd);
			// startSession made the state, so a session never started has none
			if (states.remove(mcd) == null) {
				throw status(Response.Status.NOT_FOUND);
			}
			return Response.noContent().build();
		}
	}
}

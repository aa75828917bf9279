/*
 * Test helper that takes the place of an HTTP proxy so that a test can see what a client sends. A
 * daemon thread accepts one connection at a time on a loopback socket. It reads the request line,
 * the headers and a body of Content-Length characters, queues the line and body as one string, and
 * answers 204 with Connection: close. clientConfig builds a ClientConfig whose requests go through
 * this socket, and close ends the loop.
 */
package com.mc.webtest.client;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stands as an HTTP proxy on a free loopback port: answers every request 204 and keeps its request
 * line and body, one string each, in requests.
 */
public class CapturingProxy implements Closeable {
	public final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	/**
	 * Port 0 picks a free port; backlog 10; bound to loopback only.
	 */
	private final ServerSocket serverSocket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());

	public CapturingProxy() throws IOException {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				serve();
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	public ClientConfig clientConfig(String baseUrl) {
		// Base URL as given, with this socket's address and port as the proxy.
		return new ClientConfig(baseUrl, serverSocket.getInetAddress().getHostAddress(), serverSocket.getLocalPort());
	}

	private void serve() {
		while (true) {
			try (Socket socket = serverSocket.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				String request = in.readLine();
				int length = 0;
				// Headers end at the first empty line; the header name is matched
				// case-insensitively.
				for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
					if (line.toLowerCase().startsWith("content-length:")) {
						// 15 is the length of "content-length:".
						length = Integer.parseInt(line.substring(15).trim());
					}
				}
				char[] body = new char[length];
				// Reads until length characters have arrived or read returns -1 at end of stream.
				for (int read = 0, n = 0; read < length && n >= 0; read += n) {
					n = in.read(body, read, length - read);
				}
				// Request line and body are joined by a newline; headers are not kept.
				requests.add(request + "\n" + new String(body));
				socket.getOutputStream().write("HTTP/1.1 204 No Content\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				// Any IOException ends the thread, including the one accept throws once close has
				// shut the socket.
				return;
			}
		}
	}

	@Override
	public void close() throws IOException {
		serverSocket.close();
	}
}

package com.jalvirel.baisi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Replacement for the web sites the app reads, which can't be had here: serves the files under
 * stubs/sites by the request's path (a path ending in '/' gets its index.html), and 404 for what
 * it does not hold. start() runs it on 127.0.0.1 and points the JVM's http proxy at it, so the
 * app's http:// requests reach it unchanged.
 */
public class SiteServer implements HttpHandler {
	private static final File ROOT = new File("stubs/sites");
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new SiteServer());
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		// getPath drops the query string, and the method is never checked, so every request for
		// one path gets the same file.
		String path = exchange.getRequestURI().getPath();
		File file = new File(ROOT, path.endsWith("/") ? path + "index.html" : path);
		OutputStream os = exchange.getResponseBody();
		if (file.isFile()) {
			byte[] body = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, body.length);
			os.write(body);
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
		os.close();
	}

}

package com.zaldatec.stubs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/*
 * Stand-in for the app's content server (admin.content-server.example, admin.huntserver.example,
 * admin.banner-host.example). The app reaches it through the JVM's proxy settings
 * (http.proxyHost/http.proxyPort); it serves the files of stubs/contentserver/www by request
 * path, whatever the host.
 */
public class ContentServer {

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) return;
		final File root = new File(System.getProperty("contentserver.root", "stubs/contentserver/www"));
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
		} catch (BindException e) {
			// Another class loader's copy in this JVM already serves the port.
			return;
		}
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// A proxy-form request gives an absolute URI; its path is the file's path.
				File file = new File(root, exchange.getRequestURI().getPath());
				if (file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r);
				t.setDaemon(true);
				return t;
			}
		}));
		server.start();
	}

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}
}

package com.lz.wcdzz.host;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for an Aliyun OSS server: an HTTP server on 127.0.0.1 (a free port) that keeps what is
 * put to it, by path ("/<bucket>/<name>"), and answers 200; other requests get 405.
 */
public class OssServer {
	public static final Map<String, byte[]> stored = new ConcurrentHashMap<String, byte[]>();
	private static HttpServer server = null;

	/** Starts the server (once) and points the app's "oss_endpoint" setting at it. */
	public static synchronized String start(Application app) throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					boolean put = exchange.getRequestMethod().equals("PUT");
					// Only PUT is kept. Every GET gets 405 here, whereas OSS returns the stored
					// object for a GET.
					if (put) {
						stored.put(exchange.getRequestURI().getPath(), exchange.getRequestBody().readAllBytes());
					}
					exchange.sendResponseHeaders(put ? 200 : 405, -1);
					exchange.close();
				}
			});
			server.start();
		}
		String endpoint = "http://127.0.0.1:" + server.getAddress().getPort();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("oss_endpoint", endpoint);
		return endpoint;
	}
}

/*
 * Stand-in, not part of the app: replaces the feed servers (feeds.example, www.horoscope-site.example,
 * www.starsign-app.example, www.stars-feed.example) and the app server that ShareExternalServer
 * posts to, which can't be reached here. An HTTPS server on 127.0.0.1:443 that serves
 * <root>/<Host>/<path> for GET and HEAD (404 when the file is missing), and appends each
 * registration posted to ShareExternalServer.APP_SERVER_URL to <root>/registrations.txt and answers
 * it. stubs/hosts maps the hosts to 127.0.0.1 and stubs/feeds.p12 holds the server's self-signed
 * certificate; the test JVM is given both (pom.xml).
 */
package aquarius.findyourfate.com;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FeedServer {
	static final char[] PASSWORD = "changeit".toCharArray();
	static HttpsServer server;

	/** Starts the server on root, once for the JVM; a copy already serving port 443 is kept. */
	public static synchronized void start(final File root) throws Exception {
		if (server != null) {
			return;
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("stubs/feeds.p12")) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		try {
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		} catch (BindException e) {
			return;
		}
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		final URL register = new URL(ShareExternalServer.APP_SERVER_URL);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":443$", "");
				String path = ex.getRequestURI().getPath();
				if ("POST".equals(ex.getRequestMethod()) && host.equals(register.getHost())
						&& path.equals(register.getPath())) {
					String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
					String line = URLDecoder.decode(form, "UTF-8") + "\n";
					root.mkdirs();
					Files.write(new File(root, "registrations.txt").toPath(), line.getBytes(StandardCharsets.UTF_8),
							StandardOpenOption.CREATE, StandardOpenOption.APPEND);
					send(ex, 200, ("Registered " + line).getBytes(StandardCharsets.UTF_8));
					return;
				}
				File file = new File(new File(root, host), path);
				if (!file.isFile()) {
					send(ex, 404, new byte[0]);
				} else {
					send(ex, 200, Files.readAllBytes(file.toPath()));
				}
			}
		});
		server.start();
	}

	static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
		if (!head) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}
}

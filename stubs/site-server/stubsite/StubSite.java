// Stand-in feed site: serves the files of stubs/site on this machine at the port that the app's
// feed and page URLs name, for the start command and the tests. A test may put other content
// under a path.
package stubsite;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubSite {
	public static final int PORT = 18736;
	private static final Path ROOT = Paths.get("stubs/site");
	/** Content served in place of a file, by path. */
	public static final Map<String, byte[]> overrides = new ConcurrentHashMap<String, byte[]>();
	private static HttpServer server;

	/** Starts the site once; later calls find it running. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = overrides.get(path);
			Path file = ROOT.resolve(path.substring(1)).normalize();
			if (body == null && file.startsWith(ROOT) && Files.isRegularFile(file)) {
				body = Files.readAllBytes(file);
			}
			exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
	}
}

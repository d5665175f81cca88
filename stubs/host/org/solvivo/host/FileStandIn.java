// Stands in for a plain file server (e.g. the app store's apk downloads): GET <path>/<name> answers the file <dir>/<name>.
package org.solvivo.host;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class FileStandIn {
	public FileStandIn(HttpServer server, final String path, final File dir) {
		server.createContext(path, exchange -> {
			File file = new File(dir, exchange.getRequestURI().getPath().substring(path.length()));
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
	}
}

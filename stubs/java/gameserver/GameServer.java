/*
 * Stand-in for the game's servers (not to be had here), on 127.0.0.1: the update check
 * (/ServerReq4UpPro.s answers the update JSON it is given), the login check (/ServerReq4HL.s
 * accepts any non-empty ticket, with the platUid as userId) and the download of the files in a
 * folder, with "Range: bytes=N-" for resuming.
 *
 * On its own: java -cp target/classes gameserver.GameServer PORT UPDATE_JSON_FILE FILE_FOLDER
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class GameServer {
	private final HttpServer server;
	private final File fileDir;
	private volatile String updateAnswer = "{}";
	/** Every request's URI, as it came. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	/** Port 0 takes a free one. */
	public GameServer(int port, File fileDir) throws IOException {
		this.fileDir = fileDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public String getUrl(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void setUpdateAnswer(String json) {
		updateAnswer = json;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		requests.add(uri.toString());
		String path = uri.getPath();
		if (path.endsWith("/ServerReq4UpPro.s")) {
			send(ex, 200, updateAnswer.getBytes(StandardCharsets.UTF_8));
		} else if (path.endsWith("/ServerReq4HL.s")) {
			Map<String, String> query = query(uri.getRawQuery());
			String ticket = query.getOrDefault("ticket", "");
			String answer = ticket.isEmpty() || ticket.equals("null")
					? "{\"retCode\":1001,\"retMsg\":\"ticket empty\"}"
					: "{\"retCode\":0,\"retMsg\":\"ok\",\"userId\":" + quote(query.getOrDefault("platUid", "")) + "}";
			send(ex, 200, answer.getBytes(StandardCharsets.UTF_8));
		} else {
			File file = new File(fileDir, path);
			if (!file.isFile()) {
				send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			long from = 0;
			String range = ex.getRequestHeaders().getFirst("Range");
			if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
				from = Long.parseLong(range.substring(6, range.length() - 1));
			}
			try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
				byte[] body = new byte[(int) Math.max(0, raf.length() - from)];
				raf.seek(from);
				raf.readFully(body);
				if (range != null) {
					ex.getResponseHeaders().set("Content-Range",
							"bytes " + from + "-" + (raf.length() - 1) + "/" + raf.length());
				}
				send(ex, range != null ? 206 : 200, body);
			}
		}
	}

	private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		GameServer server = new GameServer(Integer.parseInt(args[0]), new File(args[2]));
		server.setUpdateAnswer(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
		System.out.println("game server stand-in on " + server.getUrl("/"));
	}
}

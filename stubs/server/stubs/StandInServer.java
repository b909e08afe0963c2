/*
 * Stand-in for the servers that the app names and that can't be reached here: the rank server
 * (songs.example), the parser jar server (dexserver.example) and the lyrics sites
 * (www.lyrster.com, www.lyrics.com, m.lyrics.com). It is an HTTP proxy on loopback: the test JVM's
 * http.proxyHost/http.proxyPort send every request here with its absolute URI, and the answer is
 * made from the made-up songs in stubs/catalogue.json, in the shapes the app's parser reads; a song
 * without lines has a lyrster page without its lyrics block. Anything else gets 404.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.jar.JarOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer {

	private static final String PARSER_CLASS = "com/torberio/lyrsterserver/tools/HtmlParser.class";

	private final JSONArray catalogue;

	private StandInServer(JSONArray catalogue) {
		this.catalogue = catalogue;
	}

	/** Starts the server on the port of http.proxyPort; a server already there is kept. */
	public static synchronized void start() throws Exception {
		String json = new String(Files.readAllBytes(Paths.get("stubs", "catalogue.json")), StandardCharsets.UTF_8);
		final StandInServer stub = new StandInServer(new JSONArray(json));
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
					Integer.getInteger("http.proxyPort")), 0);
		} catch (BindException alreadyRunning) {
			return;
		}
		server.createContext("/", exchange -> {
			try {
				stub.handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", new byte[0]);
			}
		});
		server.start();
	}

	private void handle(HttpExchange exchange) throws Exception {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() == null ? "" : uri.getHost();
		String path = uri.getPath();
		if (host.equals("songs.example") && path.equals("/lyrics_server/songboard")) {
			byte[] board = board(param(uri, "type")).getBytes(StandardCharsets.UTF_8);
			String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
			if (accept != null && accept.contains("gzip")) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
					gzip.write(board);
				}
				exchange.getResponseHeaders().set("Content-Encoding", "gzip");
				board = zipped.toByteArray();
			}
			send(exchange, 200, "application/json", board);
		} else if (host.equals("dexserver.example") && path.endsWith("/HtmlParser.jar")) {
			send(exchange, 200, "application/java-archive", parserJar());
		} else if (host.equals("www.lyrster.com") && path.equals("/api/api.php")) {
			StringBuilder html = new StringBuilder();
			for (JSONObject song : matching(param(uri, "q"))) {
				html.append("<a href=\"http://www.lyrster.com/lyrics/").append(slug(song)).append(".html\"><span>")
						.append(song.getString("title")).append("</span> by ").append(song.getString("singer")).append("</a>\n");
			}
			sendPage(exchange, html.toString());
		} else if (host.equals("www.lyrics.com") && path.equals("/search.php")) {
			StringBuilder html = new StringBuilder("<div id=\"rightcontent\">\n");
			for (JSONObject song : matching(param(uri, "keyword"))) {
				html.append("<div class=\"row\"><a href=\"/redirect.php?rd=").append(slug(song)).append("\">")
						.append(song.getString("title")).append("</a> by <a href=\"#\">").append(song.getString("singer")).append("</a></div>\n");
			}
			sendPage(exchange, html.append("</div>").toString());
		} else if (host.equals("m.lyrics.com") && path.startsWith("/index.php/home/music_url/")
				&& bySlug(path.substring(path.lastIndexOf('/') + 1)) != null) {
			exchange.getResponseHeaders().set("Location",
					"http://www.lyrics.com/" + path.substring(path.lastIndexOf('/') + 1) + ".html");
			send(exchange, 302, "text/html", new byte[0]);
		} else if ((host.equals("www.lyrics.com") || host.equals("www.lyrster.com"))
				&& path.endsWith(".html") && bySlug(path.substring(path.lastIndexOf('/') + 1, path.length() - 5)) != null) {
			JSONObject song = bySlug(path.substring(path.lastIndexOf('/') + 1, path.length() - 5));
			StringBuilder lines = new StringBuilder();
			JSONArray lyrics = song.optJSONArray("lines");
			for (int i = 0; lyrics != null && i < lyrics.length(); i++) {
				lines.append(lyrics.getString(i)).append("<br />");
			}
			if (host.equals("www.lyrics.com")) {
				sendPage(exchange, "<div class=\"song_lyric\">" + lines + "</div>");
			} else {
				sendPage(exchange, "<div id=\"lyrics-info\"><h1>" + song.getString("title") + " Lyrics</h1><p>Artist: "
						+ song.getString("singer") + "</p><p>Single: <span itemprop=\"itemreviewed\">"
						+ song.getString("title") + "</span></p></div>\n" + (lyrics == null ? "" : "<div id=\"lyrics\">" + lines + "</div>"));
			}
		} else {
			send(exchange, 404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The board of a type as a JSON array of rank, singer, song, in the order of the places. */
	private String board(String type) throws Exception {
		TreeMap<Integer, JSONObject> places = new TreeMap<Integer, JSONObject>();
		for (int i = 0; i < catalogue.length(); i++) {
			JSONObject song = catalogue.getJSONObject(i);
			JSONObject boards = song.getJSONObject("boards");
			if (type != null && boards.has(type)) {
				places.put(boards.getInt(type), new JSONObject().put("rank", boards.getInt(type))
						.put("singer", song.getString("singer")).put("song", song.getString("title")));
			}
		}
		return new JSONArray(places.values()).toString();
	}

	/** The songs whose title or singer holds the key, ignoring case. */
	private List<JSONObject> matching(String key) throws Exception {
		List<JSONObject> songs = new ArrayList<JSONObject>();
		String needle = key == null ? "" : key.trim().toLowerCase();
		for (int i = 0; i < catalogue.length() && needle.length() > 0; i++) {
			JSONObject song = catalogue.getJSONObject(i);
			if (song.getString("title").toLowerCase().contains(needle)
					|| song.getString("singer").toLowerCase().contains(needle)) {
				songs.add(song);
			}
		}
		return songs;
	}

	private JSONObject bySlug(String slug) throws Exception {
		for (int i = 0; i < catalogue.length(); i++) {
			if (slug(catalogue.getJSONObject(i)).equals(slug)) {
				return catalogue.getJSONObject(i);
			}
		}
		return null;
	}

	private static String slug(JSONObject song) throws Exception {
		return (song.getString("title") + " lyrics " + song.getString("singer")).toLowerCase().replaceAll("[^a-z0-9]+", "-");
	}

	private static String param(URI uri, String name) throws Exception {
		String query = uri.getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
			}
		}
		return null;
	}

	private static byte[] parserJar() throws IOException {
		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		try (JarOutputStream out = new JarOutputStream(jar);
				InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(PARSER_CLASS)) {
			out.putNextEntry(new ZipEntry(PARSER_CLASS));
			in.transferTo(out);
		}
		return jar.toByteArray();
	}

	private static void sendPage(HttpExchange exchange, String body) throws IOException {
		send(exchange, 200, "text/html", ("<html><body>\n" + body + "\n</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getRequestBody().readAllBytes();
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

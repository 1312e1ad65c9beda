package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The local stand-in for the app's servers (stubs/hosts points their names at 127.0.0.1). It keeps
 * its data in files under stubs/data and computes each reply from that data and the request. It
 * answers on 127.0.0.1 port 80 while the tests or the start harness run.
 */
public class LocalServer {
	public static final Path DATA = Paths.get("stubs", "data");
	static HttpServer server;

	/** Starts the server once in this JVM (Robolectric may load this class in several class loaders). */
	public static synchronized void start() throws IOException {
		if (System.getProperty("localserver.started") != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", LocalServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.setProperty("localserver.started", "true");
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> params = params(ex);
			String path = ex.getRequestURI().getPath();
			Reply reply = route(ex.getRequestHeaders().getFirst("Host"), path, params);
			send(ex, reply == null ? new Reply(404, "text/plain", "not found") : reply);
		} catch (Exception e) {
			send(ex, new Reply(500, "text/plain", e.toString()));
		}
	}

	static Reply route(String host, String path, Map<String, String> params) throws IOException {
		if (path.equals("/apps/get_brand.php")) {
			return Reply.text("application/json", read("brand.json"));
		} else if (path.equals("/apps/get_title.php")) {
			return Reply.text("text/xml", read("title.xml"));
		} else if (path.equals("/apps/menu.php")) {
			return Reply.text("text/xml", Boards.menu(params));
		} else if (path.equals("/apps/detail.php")) {
			return Reply.text("text/xml", Boards.detail(params));
		} else if (path.equals("/apps/push_update.php")) {
			return Reply.text("application/json", Pushes.update(params));
		} else if (path.equals("/bmm/push_insertToken_dev.asp")) {
			return Reply.text("text/xml", Pushes.insertToken(params));
		} else if (path.equals("/apps/get_main2.php")) {
			return Reply.text("application/json", Feeds.feed(params));
		} else if (path.equals("/apps/get_book_list.php") || path.equals("/apps/get_list.php")) {
			return Reply.text("application/json", Feeds.book(params));
		} else if (path.equals("/apps/get_list2.php")) {
			return Reply.text("application/json", Posts.list(params));
		} else if (path.equals("/apps/write_act.php")) {
			return Reply.text("application/json", Posts.write(params));
		} else if (path.equals("/apps/login.php")) {
			return Reply.text("application/json", Posts.login(params));
		} else if (path.equals("/apps/readcount.php")) {
			return Reply.text("text/plain", Feeds.readCount(params));
		} else if (path.equals("/sns/kakao.php") || path.equals("/plugin/mobile/board.php")) {
			return Reply.text("text/html", Feeds.postPage(path, params));
		} else if (path.startsWith("/img/")) {
			return image(path.substring(5));
		} else if (path.startsWith("/pages/")) {
			Path page = DATA.resolve("pages").resolve(path.substring(7));
			return Files.exists(page) ? Reply.text("text/html", Files.readString(page)) : null;
		}
		return null;
	}

	/** A small solid-colour PNG; its colour comes from images.properties (name=RRGGBB). */
	static Reply image(String name) throws IOException {
		Properties colours = new Properties();
		colours.load(Files.newBufferedReader(DATA.resolve("images.properties")));
		String rgb = colours.getProperty(name);
		if (rgb == null) {
			return null;
		}
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(new Color(Integer.parseInt(rgb, 16)));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Reply(200, "image/png", out.toByteArray());
	}

	/** The rows of a tab-separated data file, without its comment lines. */
	public static java.util.List<String[]> rows(String name) throws IOException {
		java.util.List<String[]> rows = new java.util.ArrayList<String[]>();
		for (String line : Files.readAllLines(DATA.resolve(name))) {
			if (!line.startsWith("#") && !line.isEmpty()) {
				rows.add(line.split("\t", -1));
			}
		}
		return rows;
	}

	static String read(String name) throws IOException {
		return Files.readString(DATA.resolve(name));
	}

	/** The query and the form body, decoded as UTF-8. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim();
			for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
				int name = part.indexOf("name=\"");
				int start = part.indexOf("\r\n\r\n");
				if (name >= 0 && start >= 0) {
					params.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(start + 4, part.lastIndexOf("\r\n")));
				}
			}
		}
		// the URL's own query wins over the posted form
		for (String part : ((type != null && type.startsWith("multipart") ? "" : body) + "&" + (query == null ? "" : query)).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				String key = URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8);
				// the app sends categories EUC-KR encoded
				params.put(key, URLDecoder.decode(part.substring(eq + 1), key.equals("cate") ? java.nio.charset.Charset.forName("EUC-KR") : StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	static void send(HttpExchange ex, Reply reply) throws IOException {
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length);
		OutputStream os = ex.getResponseBody();
		os.write(reply.body);
		os.close();
	}

	static class Reply {
		int status;
		String type;
		byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		Reply(int status, String type, String body) {
			this(status, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
		}

		static Reply text(String type, String body) {
			return new Reply(200, type, body);
		}
	}
}

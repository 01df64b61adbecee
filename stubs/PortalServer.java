// Stand-in for the portal server (api.portal.example, ios.portal.example, ios.navsite.example), which
// cannot be had here. Run from the project's root: java stubs/PortalServer.java PORT (0 takes a free
// port; the port in use is printed). The app reaches it through the JVM's proxy settings,
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. Settings: -Dportal.version (the version it offers,
// default 1.1) and -Dportal.city (the city of requests by IP, default 北京).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class PortalServer {

	static final Path DIR = Path.of("stubs");

	/** city, latitude, longitude, weather, temperature */
	static final String[][] WEATHER = {
			{ "北京", "39.90", "116.40", "晴", "-2℃" },
			{ "上海", "31.23", "121.47", "多云", "8℃" },
			{ "广州", "23.13", "113.26", "小雨", "18℃" },
			{ "成都", "30.57", "104.07", "阴", "9℃" } };

	/** The time of each client's last accepted feedback. */
	static final Map<String, Long> lastFeedback = new HashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", PortalServer::handle);
		server.start();
		System.out.println("portal stand-in listening on " + server.getAddress().getPort());
	}

	static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String path = exchange.getRequestURI().getPath();
		String ct = query.get("ct");
		String ac = String.valueOf(query.get("ac"));
		String type = "application/json; charset=utf-8";
		byte[] body = null;
		if (path.endsWith(".apk")) {
			body = Files.readAllBytes(DIR.resolve("navsite.apk"));
			type = "application/vnd.android.package-archive";
		} else if (path.startsWith("/icon/") && Files.isRegularFile(DIR.resolve("icons" + path.substring(5)))) {
			body = Files.readAllBytes(DIR.resolve("icons" + path.substring(5)));
			type = "image/png";
		} else if ("weather".equals(ct)) {
			body = weather(query).getBytes(StandardCharsets.UTF_8);
		} else if ("android".equals(ct)) {
			switch (ac) {
			case "api":
				body = Files.readAllBytes(DIR.resolve("portal-sites.json"));
				break;
			case "feedback":
				body = feedback(exchange.getRemoteAddress().getAddress().getHostAddress(), query).getBytes(StandardCharsets.UTF_8);
				break;
			case "version":
				body = ("{\"version\":\"" + System.getProperty("portal.version", "1.1") + "\",\"download\":\"http://"
						+ exchange.getRequestHeaders().getFirst("Host") + "/navsite.apk\"}").getBytes(StandardCharsets.UTF_8);
				break;
			case "aboutus":
			case "help":
				type = "text/html; charset=utf-8";
				body = ("<html><body><h3>" + ("help".equals(ac) ? "使用帮助" : "关于我们")
						+ "</h3><p>手机网址导航：常用网站一点即达。</p></body></html>").getBytes(StandardCharsets.UTF_8);
				break;
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The city nearest to the given point, or the configured city for a request by IP. */
	static String weather(Map<String, String> query) {
		String[] city = null;
		if (query.containsKey("latitude") && query.containsKey("longitude")) {
			double lat = Double.parseDouble(query.get("latitude"));
			double lng = Double.parseDouble(query.get("longitude"));
			double best = Double.MAX_VALUE;
			for (String[] row : WEATHER) {
				double d = Math.pow(lat - Double.parseDouble(row[1]), 2) + Math.pow(lng - Double.parseDouble(row[2]), 2);
				if (d < best) {
					best = d;
					city = row;
				}
			}
		} else if (query.containsKey("ip")) {
			String home = System.getProperty("portal.city", "北京");
			for (String[] row : WEATHER) {
				if (row[0].equals(home)) {
					city = row;
				}
			}
		}
		if (city == null) {
			return "{\"status\":\"1\",\"success\":\"false\"}";
		}
		return "{\"status\":\"0\",\"success\":\"true\",\"data\":{\"city\":\"" + city[0] + "\",\"weacher\":\"" + city[3]
				+ "\",\"temp\":\"" + city[4] + "\"}}";
	}

	/** Keeps the feedback; a second one from the same client within 30 s is refused. */
	static synchronized String feedback(String client, Map<String, String> query) {
		long now = System.currentTimeMillis();
		Long last = lastFeedback.get(client);
		if (last != null && now - last < 30000) {
			return "{\"status\":\"1\",\"success\":\"false\"}";
		}
		lastFeedback.put(client, now);
		System.out.println("feedback from " + client + ": " + query.get("content") + " / " + query.get("contact"));
		return "{\"status\":\"0\",\"success\":\"true\"}";
	}

	static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					String value = pair.substring(eq + 1);
					try {
						value = URLDecoder.decode(value, StandardCharsets.UTF_8);
					} catch (IllegalArgumentException e) {
						// not encoded, such as an IPv6 address with its zone: kept as sent
					}
					map.put(pair.substring(0, eq), value);
				}
			}
		}
		return map;
	}
}

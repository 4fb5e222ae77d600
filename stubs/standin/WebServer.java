// Stand-in for the web servers the app names (a JDK com.sun.net.httpserver on 127.0.0.1:80; the
// names resolve here through stubs/hosts): stock suggestion (www.stocks.example), the account photo upload (www.stocks.example/account/upload), quotes
// (hq.stocks.example), feedback (www.app-feedback.example), image upload (img.stocks.example), the
// update description (app.portal.example, from update.* of stubs/server-data.properties) and
// the public-IP lookup (pv.sohu.com). Each answer is computed from the request and its own state.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class WebServer implements HttpHandler {
	public static final int PORT = Integer.getInteger("webserver.port", 80);
	private static HttpServer server;
	private static WebServer state;

	private final List<String> feedback = new ArrayList<String>();
	private final List<byte[]> images = new ArrayList<byte[]>();
	private final Map<String, Double> prices = new HashMap<String, Double>();
	private final Random random = new Random(7);

	/** Starts the stand-in once; a second call (or one in another test sandbox) keeps the first. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 16);
		} catch (java.net.BindException e) {
			return; // already served by a stand-in of an earlier sandbox in this JVM
		} catch (IOException e) {
			throw new IllegalStateException("web stand-in cannot listen on port " + PORT, e);
		}
		state = new WebServer();
		server.createContext("/", state);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public void handle(HttpExchange ex) throws IOException {
		String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		int status = 200;
		String type = "text/plain; charset=utf-8";
		byte[] body;
		synchronized (this) {
			if (host.equals("www.stocks.example") && path.startsWith("/pyui/suggestion.py")) {
				body = utf8(suggest(q.containsKey("query") ? q.get("query") : ""));
			} else if (host.equals("hq.stocks.example") && path.equals("/quote")) {
				body = utf8(quotes(q.containsKey("list") ? q.get("list") : ""));
			} else if (host.equals("www.app-feedback.example") && path.equals("/about/feedback.php")) {
				String content = q.containsKey("content") ? q.get("content").trim() : "";
				if (content.length() == 0) {
					body = utf8("{\"ret\":\"ERROR\",\"errmsg\":\"" + URLEncoder.encode("请填写反馈内容", "UTF-8") + "\"}");
				} else {
					feedback.add(content);
					body = utf8("{\"ret\":\"OK\"}");
				}
			} else if (host.equals("app.portal.example") && path.equals("/app/update.php")) {
				String version = AppServer.get().seed.getProperty("update.version", "");
				body = utf8("{\"date\":\"" + version + "\",\"version\":\"" + version + "\",\"url\":\""
						+ AppServer.get().seed.getProperty("update.url", "") + "\",\"info\":\"\"}");
			} else if (host.equals("img.stocks.example") && path.equals("/upload")
					&& ex.getRequestMethod().equals("POST")) {
				byte[] data = read(ex.getRequestBody());
				if (data.length == 0) {
					body = utf8("{\"code\":1,\"message\":\"图片为空\"}");
				} else {
					images.add(data);
					body = utf8("{\"code\":0,\"imageid\":\"http://img.stocks.example/i/" + images.size()
							+ ".png\",\"message\":\"\"}");
				}
			} else if (host.equals("www.stocks.example") && path.equals("/account/upload")
					&& ex.getRequestMethod().equals("POST")) {
				body = utf8(accountUpload(ex));
			} else if (host.equals("img.stocks.example") && path.matches("/i/\\d+\\.png")) {
				int n = Integer.parseInt(path.replaceAll("\\D", ""));
				body = n >= 1 && n <= images.size() ? images.get(n - 1) : null;
				type = "image/png";
			} else if (host.equals("pv.sohu.com") && path.equals("/cityjson")) {
				// Answers with the caller's address as the socket sees it, with a fixed cid and
				// cname, while the public service fills these in from the region of that address.
				body = utf8("var returnCitySN = {\"cip\": \"" + ex.getRemoteAddress().getAddress().getHostAddress()
						+ "\", \"cid\": \"00\", \"cname\": \"LOCAL\"};");
			} else {
				body = null;
			}
		}
		if (body == null) {
			status = 404;
			body = utf8("not found");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * The account module's photo upload (multipart form): keeps the img_data part as an image and
	 * answers errorNo 0 with its address, or errorNo -1 when the form holds no picture.
	 */
	private String accountUpload(HttpExchange ex) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String data = new String(read(ex.getRequestBody()), "ISO-8859-1");
		String imgType = "", img = null;
		int b = type.indexOf("boundary=");
		for (String part : b < 0 ? new String[0] : data.split("--" + type.substring(b + 9).split(";")[0].trim())) {
			int head = part.indexOf("\r\n\r\n");
			if (head > 0 && part.length() >= head + 6) {
				String name = part.substring(0, head).replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
				String value = part.substring(head + 4, part.length() - 2);
				imgType = name.equals("img_type") ? value : imgType;
				img = name.equals("img_data") ? value : img;
			}
		}
		if (img == null || img.length() == 0) {
			return "{\"errorNo\":\"-1\",\"errorInfo\":\"no picture\"}";
		}
		images.add(img.getBytes("ISO-8859-1"));
		return "{\"errorNo\":\"0\",\"errorInfo\":\"\",\"img_type\":\"" + imgType
				+ "\",\"filepath\":\"http://img.stocks.example/i/" + images.size() + ".png\"}";
	}

	/** [[code, market, name (URL-encoded), type]] of the stocks whose code or name holds key. */
	private String suggest(String key) throws IOException {
		StringBuilder sb = new StringBuilder("[");
		for (Map.Entry<String, String[]> e : AppServer.get().stocks.entrySet()) {
			String code = e.getKey().substring(2), market = e.getKey().substring(0, 2), name = e.getValue()[0];
			if (key.length() > 0 && (code.contains(key) || name.contains(key))) {
				boolean index = code.startsWith("000") && market.equals("sh") || code.startsWith("399");
				sb.append(sb.length() > 1 ? "," : "").append("[\"").append(code).append("\",\"").append(market)
						.append("\",\"").append(URLEncoder.encode(name, "UTF-8")).append("\",").append(index ? 1 : 0)
						.append(']');
			}
		}
		return sb.append(']').toString();
	}

	/**
	 * [{code, name, value, old, changerate, increase, amount}] for the codes in list; each request
	 * moves each price by up to 1% from the last one.
	 */
	private String quotes(String list) {
		StringBuilder sb = new StringBuilder("[");
		for (String code : list.toLowerCase().split(",")) {
			String[] stock = AppServer.get().stocks.get(code.trim());
			if (stock == null) {
				continue;
			}
			double old = Double.parseDouble(stock[1]);
			Double last = prices.get(code);
			double value = Math.round((last != null ? last : old) * (1 + (random.nextDouble() - 0.5) / 50) * 100) / 100.0;
			prices.put(code, value);
			sb.append(sb.length() > 1 ? "," : "").append(String.format(java.util.Locale.US,
					"{\"code\":\"%s\",\"name\":\"%s\",\"value\":\"%.2f\",\"old\":\"%.2f\",\"changerate\":\"%.4f\","
							+ "\"increase\":\"%.2f\",\"amount\":\"%d\"}",
					code, stock[0], value, old, (value - old) / old, value - old, 1000 + random.nextInt(100000)));
		}
		return sb.append(']').toString();
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		if (raw != null) {
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				if (i > 0) {
					m.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
				}
			}
		}
		return m;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			bo.write(b, 0, n);
		}
		return bo.toByteArray();
	}

	private static byte[] utf8(String s) throws IOException {
		return s.getBytes("UTF-8");
	}
}

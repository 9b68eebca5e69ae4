// Stand-in for the app's HTTP API server: data in memory, seeded from seed.json, served on localhost.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {

	static final int OK = 20000, NO_USER = 20001, LOGIN_AGAIN = 20002, WRONG_PASSWORD = 20003, AUTHORIZE_AGAIN = 20004,
			BAD_REQUEST = 40000, VIP_APPLIED = 40180, NICKNAME_TAKEN = 40302, UPDATE_FAILED = 40308,
			ACCOUNT_TAKEN = 40309, NOT_FOUND = 40400;

	static final int UNPAID = 1, PAID = 2, RECEIVED = 3, CANCELLED = 4;

	interface Route {
		Object call(Req r) throws Exception;
	}

	interface Row {
		JSONObject json(JSONObject row) throws JSONException;
	}

	static class Err extends RuntimeException {
		final int code;

		Err(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	static class Html {
		final String text;

		Html(String title, String body) {
			text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
					+ esc(title) + "</h3>" + body + "</body></html>";
		}
	}

	static class Req {
		final Map<String, String> p = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		List<String> tokens = Collections.emptyList();
		String uid = "";

		String s(String key) {
			String v = p.get(key);
			return v == null ? "" : v.trim();
		}

		String need(String key) {
			if (s(key).isEmpty()) {
				throw new Err(BAD_REQUEST, "missing " + key);
			}
			return s(key);
		}

		int i(String key, int def) {
			return num(s(key), def);
		}
	}

	private static final Map<String, Route> routes = new HashMap<String, Route>();
	private static final Map<String, List<JSONObject>> db = new HashMap<String, List<JSONObject>>();
	private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static HttpServer server;
	private static String base;
	private static int seq;

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		int port = Integer.getInteger("server.port", 8765);
		base = System.getProperty("ixz.api.base", "http://localhost:" + port + "/");
		try {
			synchronized (db) {
				seed();
			}
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/", ApiServer::serve);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) {
		start();
		System.out.println("API server at " + base);
	}

	/** Test only: marks an unpaid order as paid, as the payment services would. */
	public static boolean setOrderPaid(String orderId) {
		synchronized (db) {
			JSONObject order = one("orders", "id", orderId);
			if (order == null || order.optInt("state") != UNPAID) {
				return false;
			}
			try {
				order.put("state", PAID);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			return true;
		}
	}

	private static void seed() throws IOException, JSONException {
		InputStream in = ApiServer.class.getResourceAsStream("seed.json");
		if (in == null) {
			in = new FileInputStream("stubs/server/seed.json");
		}
		JSONObject seed = new JSONObject(new String(in.readAllBytes(), UTF_8));
		in.close();
		db.clear();
		files.clear();
		seq = 1000;
		long now = System.currentTimeMillis();
		for (Iterator<String> it = seed.keys(); it.hasNext();) {
			String table = it.next();
			JSONArray rows = seed.getJSONArray(table);
			for (int i = 0; i < rows.length(); i++) {
				t(table).add(rows.getJSONObject(i).put("createTime", now - (rows.length() - i) * 60000L));
			}
		}
		for (JSONObject u : t("users")) {
			u.put("avatar", paint("u" + u.optString("id"), 120, 120, u.optString("color")));
		}
		for (JSONObject l : t("labels")) {
			if (l.has("color")) {
				l.put("image", paint("l" + l.optString("id"), l.optInt("w"), l.optInt("h"), l.optString("color")));
			}
		}
		for (JSONObject b : t("banners")) {
			b.put("image", paint("b" + b.optString("id"), b.optInt("w"), b.optInt("h"), b.optString("color")));
		}
		for (JSONObject a : t("atlases")) {
			JSONArray images = a.getJSONArray("images");
			for (int i = 0; i < images.length(); i++) {
				JSONObject image = images.getJSONObject(i);
				String name = paint("a" + a.optString("id") + "_" + i, image.optInt("w"), image.optInt("h"), image.optString("color"));
				add("items", new JSONObject().put("atlasId", a.optString("id")).put("file", name)
						.put("width", image.optInt("w")).put("height", image.optInt("h")));
			}
		}
	}

	/**
	 * A poster zip: folder <id> holding the first two images side by side and their PuzzleInfo.xml.
	 */
	private static byte[] poster(String id) throws IOException {
		List<String> names = new ArrayList<String>(files.keySet());
		Collections.sort(names);
		int n = Math.min(2, names.size());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><poster><puzzle width=\"" + 300 * n
				+ "\" height=\"400\" photoAmount=\"" + n + "\"/>");
		for (int i = 0; i < n; i++) {
			xml.append("<photoPuzzle x=\"").append(300 * i).append("\" y=\"0\" width=\"300\" height=\"400\"/>");
			zip.putNextEntry(new ZipEntry(id + "/" + (i + 1) + ".png"));
			zip.write(files.get(names.get(i)));
		}
		zip.putNextEntry(new ZipEntry(id + "/PuzzleInfo.xml"));
		zip.write(xml.append("</poster>").toString().getBytes(UTF_8));
		zip.close();
		return out.toByteArray();
	}

	private static String paint(String name, int width, int height, String color) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), Integer.parseInt(color.substring(1), 16));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		files.put(name + ".png", out.toByteArray());
		return name + ".png";
	}

	private static void serve(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
			Req r = read(ex);
			Object res;
			synchronized (db) {
				Route route = routes.get(path);
				if (path.startsWith("image/") && files.containsKey(path.substring(6))) {
					res = files.get(path.substring(6));
				} else if (path.matches("myhttp/poster/\\d+/\\d+\\.zip")) {
					res = poster(path.replaceAll(".*/(\\d+)\\.zip", "$1"));
				} else if (route == null) {
					throw new Err(404, "no such path: " + path);
				} else {
					res = route.call(r);
				}
			}
			if (res instanceof byte[]) {
				out = (byte[]) res;
				type = URLConnection.guessContentTypeFromName(path) == null ? "application/octet-stream" : URLConnection.guessContentTypeFromName(path);
			} else if (res instanceof Html) {
				out = ((Html) res).text.getBytes(UTF_8);
				type = "text/html; charset=utf-8";
			} else {
				out = new JSONObject().put("code", OK).put("resp", res == null ? JSONObject.NULL : res).toString().getBytes(UTF_8);
			}
		} catch (Err e) {
			status = e.code == 404 ? 404 : 200;
			out = ("{\"code\":" + e.code + ",\"msg\":" + JSONObject.quote(e.getMessage()) + "}").getBytes(UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = ("{\"code\":50000,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		form(r.p, ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String contentType = ex.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/")) {
			String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
			for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				String name = attr(part, "name"), file = attr(part, "filename");
				if (head < 0 || name == null || !part.endsWith("\r\n")) {
					continue;
				}
				byte[] value = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
				if (file != null) {
					r.files.put(name, value);
				} else {
					r.p.put(name, new String(value, UTF_8));
				}
			}
		} else {
			form(r.p, new String(body, ISO_8859_1));
		}
		if (ex.getRequestHeaders().get("token") != null) {
			r.tokens = ex.getRequestHeaders().get("token");
		}
		if (ex.getRequestHeaders().getFirst("uid") != null) {
			r.uid = ex.getRequestHeaders().getFirst("uid").trim();
		}
		return r;
	}

	private static String attr(String part, String key) {
		int end = part.indexOf("\r\n\r\n");
		Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(end < 0 ? part : part.substring(0, end));
		return m.find() ? m.group(1) : null;
	}

	private static void form(Map<String, String> p, String raw) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : new String(raw.getBytes(ISO_8859_1), UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			p.put(dec(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : dec(pair.substring(eq + 1)));
		}
	}

	static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A link that calls the app's script bridge, which MyWebFragment adds under the name 爱炫装. */
	static String link(String call, String id, String text) {
		return "<a href=\"javascript:爱炫装." + call + "('" + id + "')\">" + esc(text) + "</a>";
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	// ---- store

	static List<JSONObject> t(String table) {
		List<JSONObject> rows = db.get(table);
		if (rows == null) {
			db.put(table, rows = new ArrayList<JSONObject>());
		}
		return rows;
	}

	static List<JSONObject> where(String table, String key, Object value) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : t(table)) {
			if (row.optString(key).equals(String.valueOf(value))) {
				rows.add(row);
			}
		}
		return rows;
	}

	static JSONObject one(String table, String key, Object value) {
		List<JSONObject> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	static JSONObject pair(String table, String key, Object a, String key2, Object b) {
		for (JSONObject row : where(table, key, a)) {
			if (row.optString(key2).equals(String.valueOf(b))) {
				return row;
			}
		}
		return null;
	}

	static JSONObject get(String table, String id) {
		JSONObject row = one(table, "id", id);
		if (row == null) {
			throw new Err(NOT_FOUND, "no " + table + " " + id);
		}
		return row;
	}

	static JSONObject mine(String table, String id, JSONObject me) {
		JSONObject row = get(table, id);
		if (!row.optString("userId").equals(me.optString("id"))) {
			throw new Err(NOT_FOUND, "no " + table + " " + id);
		}
		return row;
	}

	static JSONObject add(String table, JSONObject row) throws JSONException {
		if (!row.has("id")) {
			row.put("id", ++seq);
		}
		if (!row.has("createTime")) {
			row.put("createTime", System.currentTimeMillis());
		}
		t(table).add(row);
		return row;
	}

	static List<JSONObject> newest(List<JSONObject> rows) {
		List<JSONObject> sorted = new ArrayList<JSONObject>(rows);
		// Rows made in the same millisecond stay newest first.
		Collections.reverse(sorted);
		sorted.sort(Comparator.comparingLong((JSONObject row) -> row.optLong("createTime")).reversed());
		return sorted;
	}

	/** The rows' targets, in the rows' order: the users or atlases that follow, praise or collect rows point at. */
	static List<JSONObject> targets(List<JSONObject> rows, String key, String table) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : newest(rows)) {
			JSONObject target = one(table, "id", row.optString(key));
			if (target != null) {
				out.add(target);
			}
		}
		return out;
	}

	static JSONArray json(List<JSONObject> rows, Row row) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject each : rows) {
			out.put(row.json(each));
		}
		return out;
	}

	static JSONArray page(List<JSONObject> rows, Req r, int size, Row row) throws JSONException {
		int page = Math.max(1, r.i("page", 1));
		size = Math.max(1, r.i("size", size));
		return json(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)), row);
	}

	/** The user of the token and uid headers; a token that matches no one, or another uid, is nobody. */
	static JSONObject me(Req r, boolean required) {
		JSONObject me = null;
		for (JSONObject u : t("users")) {
			if (u.has("token") && r.tokens.contains(u.optString("token"))) {
				me = u;
			}
		}
		if (me != null && !r.uid.isEmpty() && !r.uid.equals("null") && !r.uid.equals(me.optString("id"))) {
			me = null;
		}
		if (me == null && required) {
			throw new Err(LOGIN_AGAIN, "log in again");
		}
		return me;
	}

	// ---- JSON as the app's beans read it

	static String url(String file) {
		return file.isEmpty() || file.startsWith("http") ? file : base + "image/" + file;
	}

	static JSONObject user(JSONObject u, JSONObject me) throws JSONException {
		String id = u.optString("id"), avatar = u.optString("avatar");
		return new JSONObject(u, new String[] {"userName", "nickname", "gender", "signature", "role"})
				.put("type", u.has("thirdId") ? u.optString("type") : "")
				.put("userId", id).put("ucode", "U" + id).put("avatarUrl", url(avatar)).put("smallAvatarUrl", url(avatar))
				.put("avatarFileName", avatar.startsWith("http") ? md5(avatar) + ".jpg" : avatar)
				.put("followingCount", where("follows", "from", id).size()).put("fansCount", where("follows", "to", id).size())
				.put("followed", me != null && pair("follows", "from", me.optString("id"), "to", id) != null);
	}

	static JSONObject signIn(JSONObject u) throws JSONException {
		u.put("token", UUID.randomUUID().toString().replace("-", ""));
		return user(u, u).put("token", u.optString("token"));
	}

	static JSONArray items(String atlasId) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject item : where("items", "atlasId", atlasId)) {
			out.put(new JSONObject(item, new String[] {"id", "atlasId", "width", "height"})
					.put("fileName", item.optString("file")).put("url", url(item.optString("file"))));
		}
		return out;
	}

	static List<JSONObject> labelled(String labelId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : t("atlases")) {
			JSONArray labels = a.optJSONArray("labels");
			for (int i = 0; labels != null && i < labels.length(); i++) {
				if (labels.optString(i).equals(labelId)) {
					out.add(a);
				}
			}
		}
		return out;
	}

	static JSONObject label(JSONObject l) throws JSONException {
		String id = l.optString("id"), image = l.optString("image");
		return new JSONObject(l, new String[] {"id", "name", "type", "level", "parent", "weight"}).put("title", l.optString("name"))
				.put("labelId", id).put("count", labelled(id).size()).put("cacheKey", image).put("imageName", image)
				.put("suffix", "png").put("imgUrl", url(image)).put("imageUrl", url(image))
				.put("imageWidth", l.optInt("w")).put("imageHeight", l.optInt("h")).put("imgSize", l.optInt("w") + "x" + l.optInt("h"))
				.put("url", base + "page?label=" + id);
	}

	static JSONObject atlas(JSONObject a, JSONObject me) throws JSONException {
		String id = a.optString("id");
		JSONArray items = items(id), labels = new JSONArray(), ids = a.optJSONArray("labels");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject l = one("labels", "id", ids.optString(i));
			if (l != null) {
				labels.put(label(l));
			}
		}
		String myId = me == null ? "" : me.optString("id");
		return new JSONObject(a, new String[] {"title", "name", "description", "content", "createTime", "userId", "price", "channel"})
				.put("id", id).put("summary", a.optString("description")).put("timestamp", a.optLong("createTime")).put("videoUrl", url(a.optString("video")))
				.put("items", items).put("imageCount", items.length())
				.put("cover", new JSONObject().put("coverUrl", items.length() > 0 ? items.getJSONObject(0).getString("url") : ""))
				.put("count", where("praises", "atlasId", id).size()).put("commentCount", where("comments", "atlasId", id).size())
				.put("collectCount", where("collects", "atlasId", id).size()).put("shareCount", where("shares", "atlasId", id).size())
				.put("liked", pair("praises", "userId", myId, "atlasId", id) != null)
				.put("collected", pair("collects", "userId", myId, "atlasId", id) != null)
				.put("user", user(get("users", a.optString("userId")), me)).put("labels", labels).put("tags", labels);
	}

	static JSONObject comment(JSONObject c) throws JSONException {
		JSONObject u = get("users", c.optString("userId")), to = one("comments", "id", c.optString("replyId"));
		JSONObject o = new JSONObject(c, new String[] {"id", "atlasId", "userId", "content", "createTime", "replyId"})
				.put("nickname", u.optString("nickname")).put("userName", u.optString("nickname")).put("avatarUrl", url(u.optString("avatar")));
		return to == null ? o : o.put("replyUserId", to.optString("userId"))
				.put("replyNickname", get("users", to.optString("userId")).optString("nickname"));
	}

	static JSONObject address(JSONObject a) throws JSONException {
		String province = a.optString("province"), city = a.optString("city"), area = a.optString("area");
		return new JSONObject(a.toString()).put("addressId", a.optString("id")).put("region", province).put("county", area)
				.put("postcode", a.optString("zip")).put("address", province + city + area + a.optString("street"));
	}

	static JSONObject defaultAddress(JSONObject me) {
		List<JSONObject> rows = where("addresses", "userId", me.optString("id"));
		for (JSONObject a : rows) {
			if (a.optBoolean("isdefault")) {
				return a;
			}
		}
		return rows.isEmpty() ? null : rows.get(0);
	}

	static JSONObject order(JSONObject o) throws JSONException {
		JSONObject first = o.getJSONArray("items").getJSONObject(0), a = get("atlases", first.optString("atlasId"));
		JSONArray images = items(a.optString("id"));
		return new JSONObject(o, new String[] {"orderNo", "price", "state", "remark", "payType"})
				.put("id", o.optString("id")).put("orderId", o.optString("id")).put("orderDate", o.optString("createTime"))
				.put("atlasId", a.optString("id")).put("name", a.optString("name")).put("title", a.optString("title"))
				.put("summary", a.optString("description")).put("amount", first.optInt("amount"))
				.put("imageUrl", images.length() > 0 ? images.getJSONObject(0).getString("url") : "");
	}

	static JSONObject payParam(JSONObject o) throws JSONException {
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		JSONObject p = new JSONObject().put("partnerid", "local").put("prepayid", "wx" + o.optString("orderNo"))
				.put("package", "Sign=WXPay").put("noncestr", md5(time + o.optString("id")).substring(0, 16)).put("timestamp", time);
		return p.put("sign", md5(p.toString()).toUpperCase(Locale.US));
	}

	static JSONObject move(Req r, int from, int to) throws JSONException {
		JSONObject o = mine("orders", r.need("id"), me(r, true));
		if (o.optInt("state") != from) {
			throw new Err(BAD_REQUEST, "order is not in that state");
		}
		return o.put("state", to);
	}

	static Route mark(final String table, final boolean on) {
		return r -> {
			JSONObject me = me(r, true), a = get("atlases", r.need("atlasId")), row = pair(table, "userId", me.optString("id"), "atlasId", a.optString("id"));
			if (on && row == null) {
				add(table, new JSONObject().put("userId", me.optString("id")).put("atlasId", a.optString("id")));
			} else if (!on && row != null) {
				t(table).remove(row);
			}
			return atlas(a, me);
		};
	}

	static Route users(final boolean search) {
		return r -> {
			final JSONObject me = me(r, false);
			String keyword = r.s("keyword").toLowerCase(Locale.ROOT);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject u : t("users")) {
				if (u != me && (!search || (u.optString("nickname") + " " + u.optString("userName")).toLowerCase(Locale.ROOT).contains(keyword))) {
					rows.add(u);
				}
			}
			rows.sort(Comparator.comparingInt((JSONObject u) -> -where("follows", "to", u.optString("id")).size()));
			return page(rows, r, 20, u -> user(u, me));
		};
	}

	static Route profile(final String param, final String field) {
		return r -> {
			JSONObject me = me(r, true);
			String value = r.p.get(param);
			if (value == null || field.equals("nickname") && value.trim().isEmpty()
					|| field.equals("gender") && !value.equals("male") && !value.equals("female")) {
				throw new Err(UPDATE_FAILED, "bad " + param);
			}
			JSONObject other = one("users", field, value.trim());
			if (field.equals("nickname") && other != null && other != me) {
				throw new Err(NICKNAME_TAKEN, "nickname taken");
			}
			me.put(field, value.trim());
			return user(me, me);
		};
	}

	static Route atlases(final String mode) {
		return r -> {
			final JSONObject me = me(r, mode.equals("attention"));
			List<JSONObject> rows = newest(t("atlases"));
			if (mode.equals("home") && r.s("type").equals("3")) {
				rows.sort(Comparator.comparingInt((JSONObject a) -> -where("praises", "atlasId", a.optString("id")).size()));
			} else if (mode.equals("home") && r.s("type").equals("4")) {
				rows = newest(where("atlases", "channel", 4));
			} else if (mode.equals("home") && r.s("type").equals("-4") || mode.equals("attention")) {
				String myId = me == null ? "" : me.optString("id");
				rows.removeIf(a -> pair("follows", "from", myId, "to", a.optString("userId")) == null);
			} else if (mode.equals("home") || mode.equals("label")) {
				rows = newest(labelled(r.s(mode.equals("home") ? "type" : "labelId")));
			} else if (mode.equals("user")) {
				rows = newest(where("atlases", "userId", r.s("userId")));
			} else if (mode.equals("praise")) {
				rows = targets(where("praises", "userId", r.s("userId")), "atlasId", "atlases");
			} else if (mode.equals("collect")) {
				rows = targets(where("collects", "userId", r.s("userId")), "atlasId", "atlases");
			} else if (mode.equals("search")) {
				String keyword = r.s("keyword").toLowerCase(Locale.ROOT);
				rows.removeIf(a -> {
					StringBuilder text = new StringBuilder(a.optString("title") + a.optString("name") + a.optString("description") + a.optString("content"));
					JSONArray labels = a.optJSONArray("labels");
					for (int i = 0; labels != null && i < labels.length(); i++) {
						JSONObject l = one("labels", "id", labels.optString(i));
						text.append(' ').append(l == null ? "" : l.optString("name"));
					}
					return !text.toString().toLowerCase(Locale.ROOT).contains(keyword);
				});
			}
			return page(rows, r, 10, a -> mode.equals("collect")
					? atlas(a, me).put("image", items(a.optString("id")).optJSONObject(0)) : atlas(a, me));
		};
	}

	static Route labels(final String mode) {
		return r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject l : t("labels")) {
				if (mode.equals("all") ? l.optInt("level") == 2
						: mode.equals("level") ? l.optString("level").equals(r.s("level"))
						: mode.equals("type") ? l.optInt("level") == 2 && l.optString("type").equals(r.s("type"))
						: l.optString("level").equals(r.s("level")) && l.optString("parent").equals(r.s("parent"))) {
					rows.add(l);
				}
			}
			rows.sort(Comparator.comparingInt((JSONObject l) -> -l.optInt("weight")));
			return mode.equals("all") ? json(rows, ApiServer::label) : page(rows, r, 20, ApiServer::label);
		};
	}

	static {
		routes.put("user/login", r -> {
			JSONObject u = one("users", "userName", r.s("username"));
			if (u == null || r.s("username").isEmpty() || u.has("thirdId")) {
				throw new Err(NO_USER, "no such user");
			}
			if (!u.optString("password").equalsIgnoreCase(r.s("password"))) {
				throw new Err(WRONG_PASSWORD, "wrong password");
			}
			return signIn(u);
		});
		routes.put("user/third/login", r -> {
			JSONObject u = one("users", "id", r.s("uid"));
			if (u == null || !u.has("token") || !r.tokens.contains(u.optString("token")) || !u.optString("type").equals(r.s("type"))) {
				throw new Err(AUTHORIZE_AGAIN, "authorize again");
			}
			return user(u, u).put("token", u.optString("token"));
		});
		routes.put("user/third/register", r -> {
			String thirdId = r.need("type") + ":" + r.need("uid");
			JSONObject u = one("users", "thirdId", thirdId);
			if (u == null) {
				u = add("users", new JSONObject().put("thirdId", thirdId).put("userName", thirdId.replace(':', '_'))
						.put("type", r.s("type")).put("role", "user").put("signature", ""));
			}
			u.put("nickname", r.s("nickname")).put("avatar", r.s("headUrl")).put("gender", r.s("gender"));
			if (!r.s("content").isEmpty()) {
				u.put("signature", r.s("content"));
			}
			return signIn(u);
		});
		routes.put("user/register", r -> {
			String name = r.need("username"), nickname = dec(r.need("nickname")), password = r.need("password");
			if (one("users", "userName", name) != null) {
				throw new Err(ACCOUNT_TAKEN, "account exists");
			}
			if (one("users", "nickname", nickname) != null) {
				throw new Err(NICKNAME_TAKEN, "nickname exists");
			}
			JSONObject u = add("users", new JSONObject().put("userName", name).put("nickname", nickname).put("password", password)
					.put("type", r.s("type")).put("role", "user").put("gender", "").put("signature", ""));
			if (r.files.containsKey("headFile")) {
				files.put("u" + u.optString("id") + "_" + (++seq) + ".jpg", r.files.get("headFile"));
				u.put("avatar", "u" + u.optString("id") + "_" + seq + ".jpg");
			}
			return signIn(u);
		});
		routes.put("user/update/head", r -> {
			JSONObject me = me(r, true);
			if (!r.files.containsKey("headFile")) {
				throw new Err(BAD_REQUEST, "missing headFile");
			}
			String name = "u" + me.optString("id") + "_" + (++seq) + ".jpg";
			files.put(name, r.files.get("headFile"));
			me.put("avatar", name);
			return new JSONObject().put("avatarUrl", url(name)).put("smallAvatarUrl", url(name));
		});
		routes.put("user/update/nickname", profile("nickname", "nickname"));
		routes.put("user/update/content", profile("content", "signature"));
		routes.put("user/update/sex", profile("sex", "gender"));
		routes.put("user/info", r -> user(get("users", r.need("id")), me(r, false)));
		routes.put("user/active", routes.get("user/info"));
		routes.put("user/vip/add", r -> {
			JSONObject me = me(r, true), vip = new JSONObject().put("userId", me.optString("id"));
			if (one("vips", "userId", me.optString("id")) != null) {
				throw new Err(VIP_APPLIED, "already applied");
			}
			for (String key : new String[] {"name", "sex", "birthday", "phone", "email", "address"}) {
				vip.put(key, key.equals("name") || key.equals("phone") ? r.need(key) : r.s(key));
			}
			return add("vips", vip).getInt("id");
		});
		routes.put("user/list", users(false));
		routes.put("user/search", users(true));
		routes.put("user/follower/list", r -> {
			final JSONObject me = me(r, false);
			return page(targets(where("follows", "to", get("users", r.need("userId")).optString("id")), "from", "users"), r, 20, u -> user(u, me));
		});
		routes.put("user/attention/list", r -> {
			final JSONObject me = me(r, false);
			return page(targets(where("follows", "from", get("users", r.need("userId")).optString("id")), "to", "users"), r, 20, u -> user(u, me));
		});
		routes.put("user/attention/add", r -> {
			JSONObject me = me(r, true), u = get("users", r.need("userId"));
			if (u == me) {
				throw new Err(BAD_REQUEST, "cannot follow yourself");
			}
			if (pair("follows", "from", me.optString("id"), "to", u.optString("id")) == null) {
				add("follows", new JSONObject().put("from", me.optString("id")).put("to", u.optString("id")));
			}
			return user(u, me);
		});
		routes.put("user/attention/cancel", r -> {
			JSONObject me = me(r, true), u = get("users", r.need("userId"));
			t("follows").remove(pair("follows", "from", me.optString("id"), "to", u.optString("id")));
			return user(u, me);
		});

		routes.put("banner/list", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject b : t("banners")) {
				out.put(new JSONObject().put("id", b.optString("id")).put("title", b.optString("title")).put("fileName", b.optString("image"))
						.put("imageUrl", url(b.optString("image"))).put("linkUrl", base + "page?id=" + b.optString("page")));
			}
			return out;
		});
		routes.put("atlas/home/list", atlases("home"));
		routes.put("atlas/search", atlases("search"));
		routes.put("atlas/label/list", atlases("label"));
		routes.put("atlas/user/list", atlases("user"));
		routes.put("atlas/praise/list", atlases("praise"));
		routes.put("atlas/collect/list", atlases("collect"));
		routes.put("atlas/attention/list", atlases("attention"));
		routes.put("atlas/detail", r -> new JSONArray().put(atlas(get("atlases", r.need("id")), me(r, false))));
		routes.put("atlas/image/list", r -> items(get("atlases", r.need("atlasId")).optString("id")));
		routes.put("atlas/praise/users", r -> {
			final JSONObject me = me(r, false);
			return page(targets(where("praises", "atlasId", get("atlases", r.need("id")).optString("id")), "userId", "users"), r, 20, u -> user(u, me));
		});
		routes.put("atlas/praise/add", mark("praises", true));
		routes.put("atlas/praise/cancel", mark("praises", false));
		routes.put("atlas/collect/add", mark("collects", true));
		routes.put("atlas/collect/cancel", mark("collects", false));
		routes.put("atlas/add", r -> {
			JSONObject me = me(r, true);
			List<JSONObject> images = new ArrayList<JSONObject>();
			if (r.files.containsKey("imageFiles")) {
				ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(r.files.get("imageFiles")));
				for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
					byte[] bytes = zip.readAllBytes();
					String ext = entry.getName().replaceAll("^.*?(\\.\\w+)?$", "$1").toLowerCase(Locale.ROOT);
					BufferedImage image = null;
					try {
						image = ImageIO.read(new ByteArrayInputStream(bytes));
					} catch (IOException e) {
						// Android reads some pictures that ImageIO does not; the extension decides then.
					}
					if (!entry.isDirectory() && (image != null || ext.matches("\\.(jpe?g|png|gif|webp|bmp)"))) {
						String name = "p" + (++seq) + ext;
						files.put(name, bytes);
						images.add(new JSONObject().put("file", name).put("width", image == null ? 720 : image.getWidth())
								.put("height", image == null ? 720 : image.getHeight()));
					}
				}
			}
			if (images.isEmpty()) {
				throw new Err(BAD_REQUEST, "no pictures");
			}
			String text = dec(r.s("content"));
			JSONObject a = add("atlases", new JSONObject().put("userId", me.optString("id")).put("channel", 4)
					.put("title", "").put("description", text).put("content", text).put("labels", new JSONArray()));
			for (JSONObject image : images) {
				add("items", image.put("atlasId", a.optString("id")));
			}
			return a.getInt("id");
		});
		routes.put("comment/list", r -> {
			List<JSONObject> rows = where("comments", "atlasId", get("atlases", r.need("atlasId")).optString("id"));
			Collections.reverse(rows = newest(rows));
			return page(rows, r, 5, ApiServer::comment);
		});
		routes.put("comment/add", r -> {
			JSONObject me = me(r, true), a = get("atlases", r.need("atlasId"));
			String replyId = r.s("replyId").isEmpty() ? "" : get("comments", r.s("replyId")).optString("id");
			return new JSONArray().put(comment(add("comments", new JSONObject().put("atlasId", a.optString("id"))
					.put("userId", me.optString("id")).put("content", r.need("content")).put("replyId", replyId))));
		});
		routes.put("share/record", r -> {
			// An image's share (imgId) and an atlas's share (atlasId) are counted apart.
			String key = r.s("imgId").isEmpty() ? "atlasId" : "imgId";
			String id = get(key.equals("imgId") ? "items" : "atlases", r.need(key)).optString("id");
			JSONObject me = me(r, false);
			add("shares", new JSONObject().put(key, id).put("userId", me == null ? "" : me.optString("id")));
			return where("shares", key, id).size();
		});

		routes.put("label/all", labels("all"));
		routes.put("label/level", labels("level"));
		routes.put("label/list", labels("type"));
		routes.put("label/parent", labels("parent"));

		routes.put("address/default", r -> {
			JSONObject a = defaultAddress(me(r, true));
			if (a == null) {
				throw new Err(NOT_FOUND, "no address");
			}
			return address(a);
		});
		routes.put("address/list", r -> {
			JSONObject me = me(r, true), def = defaultAddress(me);
			List<JSONObject> rows = newest(where("addresses", "userId", me.optString("id")));
			if (def != null) {
				rows.remove(def);
				rows.add(0, def);
			}
			return page(rows, r, 10, ApiServer::address);
		});
		routes.put("address/add", r -> {
			JSONObject me = me(r, true);
			List<JSONObject> rows = where("addresses", "userId", me.optString("id"));
			boolean isDefault = r.s("isdefault").equals("1") || rows.isEmpty();
			JSONObject a = new JSONObject().put("userId", me.optString("id")).put("name", r.need("buyerName")).put("phone", r.need("phone"))
					.put("province", r.s("province")).put("city", r.s("city")).put("area", r.s("area")).put("street", r.need("address"))
					.put("zip", r.s("zip")).put("isdefault", isDefault);
			for (JSONObject row : isDefault ? rows : new ArrayList<JSONObject>()) {
				row.put("isdefault", false);
			}
			return add("addresses", a).getInt("id");
		});

		routes.put("product/detail", r -> {
			me(r, true);
			JSONObject a = get("atlases", r.need("id"));
			if (a.optDouble("price", 0) <= 0) {
				throw new Err(NOT_FOUND, "not for sale");
			}
			return new JSONObject().put("id", a.optString("id")).put("name", a.optString("name")).put("price", a.optDouble("price"))
					.put("specs", a.has("specs") ? a.getJSONArray("specs") : new JSONArray());
		});
		routes.put("order/add", r -> {
			JSONObject me = me(r, true), in = new JSONObject(r.need("orderList"));
			JSONObject a = mine("addresses", in.optString("addressId"), me);
			JSONArray goods = in.optJSONArray("orderGoodsList"), items = new JSONArray();
			BigDecimal total = BigDecimal.ZERO;
			for (int i = 0; goods != null && i < goods.length(); i++) {
				JSONObject g = goods.getJSONObject(i), product = get("atlases", g.optString("foreignId"));
				int amount = num(g.optString("amount"), 0);
				if (amount < 1 || product.optDouble("price", 0) <= 0) {
					throw new Err(BAD_REQUEST, "bad goods " + g);
				}
				BigDecimal price = BigDecimal.valueOf(product.optDouble("price"));
				total = total.add(price.multiply(BigDecimal.valueOf(amount)));
				items.put(new JSONObject().put("atlasId", product.optString("id")).put("amount", amount)
						.put("attribute", g.optString("goodsAttribute").trim()).put("price", money(price)));
			}
			if (items.length() == 0) {
				throw new Err(BAD_REQUEST, "no goods");
			}
			JSONObject o = add("orders", new JSONObject().put("userId", me.optString("id")).put("state", UNPAID).put("items", items)
					.put("price", money(total)).put("payType", in.optInt("payType")).put("remark", in.optString("remark"))
					.put("name", a.optString("name")).put("phone", a.optString("phone")).put("address", address(a).optString("address")));
			o.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(o.optLong("createTime"))) + o.optString("id"));
			return order(o).put("payParam", payParam(o));
		});
		routes.put("order/list", r -> {
			JSONObject me = me(r, true);
			List<JSONObject> rows = newest(where("orders", "userId", me.optString("id")));
			if (r.i("state", 0) != 0) {
				rows.retainAll(where("orders", "state", r.i("state", 0)));
			}
			return page(rows, r, 10, ApiServer::order);
		});
		routes.put("order/get", r -> {
			JSONObject o = mine("orders", r.need("id"), me(r, true));
			JSONArray items = new JSONArray(), rows = o.getJSONArray("items");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject item = rows.getJSONObject(i), a = get("atlases", item.optString("atlasId"));
				JSONObject image = items(a.optString("id")).optJSONObject(0);
				items.put(new JSONObject(item.toString()).put("orderId", o.optString("id")).put("name", a.optString("name"))
						.put("coverUrl", image == null ? "" : image.optString("url")).put("url", image == null ? "" : image.optString("url"))
						.put("fileName", image == null ? "" : image.optString("fileName")));
			}
			return new JSONObject(o, new String[] {"orderNo", "name", "phone", "address", "remark", "state", "payType"})
					.put("orderId", o.optString("id")).put("countPrice", o.optString("price")).put("orderDate", o.optString("createTime"))
					.put("items", items);
		});
		routes.put("order/cancel", r -> order(move(r, UNPAID, CANCELLED)));
		routes.put("order/receive", r -> order(move(r, PAID, RECEIVED)));
		routes.put("order/delete", r -> {
			JSONObject o = mine("orders", r.need("id"), me(r, true));
			if (o.optInt("state") == PAID) {
				throw new Err(BAD_REQUEST, "order is waiting for delivery");
			}
			t("orders").remove(o);
			return o.getInt("id");
		});
		routes.put("order/pay", r -> {
			JSONObject o = move(r, UNPAID, UNPAID);
			return new JSONObject().put("orderId", o.optString("id")).put("payParam", payParam(o));
		});

		routes.put("share", r -> {
			JSONObject item = get("items", r.need("id")), a = get("atlases", item.optString("atlasId"));
			StringBuilder body = new StringBuilder();
			JSONArray images = items(a.optString("id"));
			for (int i = 0; i < images.length(); i++) {
				body.append("<p><img style=\"max-width:100%\" src=\"").append(images.getJSONObject(i).getString("url")).append("\"></p>");
			}
			return new Html(a.optString("title").isEmpty() ? "分享" : a.optString("title"), body + "<p>" + esc(a.optString("description")) + "</p>");
		});
		routes.put("page", r -> {
			if (r.s("label").isEmpty()) {
				JSONObject p = get("pages", r.need("id"));
				return new Html(p.optString("title"), "<p>" + esc(p.optString("text")) + "</p>");
			}
			StringBuilder body = new StringBuilder("<ul>");
			for (JSONObject a : newest(labelled(get("labels", r.s("label")).optString("id")))) {
				body.append("<li>").append(esc(a.optString("title"))).append(" - ").append(esc(a.optString("description"))).append("</li>");
			}
			return new Html(get("labels", r.s("label")).optString("name"), body + "</ul>");
		});
		routes.put("message", r -> {
			JSONObject u = one("users", "id", r.s("userId"));
			if (u == null || !u.has("token") || !u.optString("token").equals(r.s("token"))) {
				return new Html("消息", "<p>请重新登录</p>");
			}
			String id = u.optString("id");
			StringBuilder body = new StringBuilder("<ul>");
			for (JSONObject c : newest(t("comments"))) {
				JSONObject to = one("comments", "id", c.optString("replyId"));
				if (!c.optString("userId").equals(id) && (get("atlases", c.optString("atlasId")).optString("userId").equals(id)
						|| to != null && to.optString("userId").equals(id))) {
					body.append("<li>").append(link("openUser", c.optString("userId"), get("users", c.optString("userId")).optString("nickname")))
							.append(" 评论了你: ").append(link("openAtlas", c.optString("atlasId"), c.optString("content"))).append("</li>");
				}
			}
			for (JSONObject fan : targets(where("follows", "to", id), "from", "users")) {
				body.append("<li>").append(link("openUser", fan.optString("id"), fan.optString("nickname"))).append(" 关注了你</li>");
			}
			return new Html("消息", body + "</ul>");
		});
		routes.put("weibo/callback", r -> new Html("微博授权", "<p>" + esc(r.s("code")) + "</p>"));
	}
}

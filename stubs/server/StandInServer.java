/*
 * Stand-in for the app's backend server (which cannot be had here): a small HTTP server that serves
 * every action the app calls on /hbif/<name>!<method>.action, in the app's wire format (Base64 JSON
 * in and out; multipart forms, whose Base64 text parts are decoded, for the util/*Request classes).
 * It keeps its state in memory, seeded from seed.json beside this file, and answers from that state.
 * Uploaded images are kept and served back under /hbif/upload/; the seed's images are plain placeholders. The SMS gateway is outside too: the
 * codes and passwords it would have sent are kept in smsSent and printed.
 *
 * Start: mvn -q test-compile exec:java@server [-Dserver.port=PORT]   (default port 8082)
 * Then point the app at it with -Dhbif.server=http://127.0.0.1:PORT
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {

	/** Text parts of each multipart form that the app sends Base64-encoded. */
	private static final List<String> PRODUCT_BASE64 = List.of("PRODUCT_TITLE", "PRODUCT_PRICE", "PRODUCT_UNIT", "CONTACTS",
			"CONTACTS_ADDRESS", "PRODUCTS_DESCRIPTION");
	/**
	 * Keys are action names as handle derives them from the path. An action that is not listed
	 * gets an empty list through getOrDefault, so none of its text parts are Base64-decoded.
	 */
	private static final Map<String, List<String>> BASE64_PARTS = Map.of("productLaunchInfo!publishProductInfo", PRODUCT_BASE64,
			"productLaunchInfo!editProductInfo", PRODUCT_BASE64, "ycHdzxInfo!askQuestion", List.of("TITLE", "DESCRIPTION"),
			"appeal!publishAppeal", List.of("APPEAL_TITLE", "ACCOUNT", "APPEAL_DETAIL"),
			"workPlace!saveComment", List.of("COMMENT_CONTENT_TITLE", "GROUP_NAME", "COMMENT_DETAIL"));

	private final HttpServer server;
	/**
	 * This is the parsed seed, which every action reads and mutates in place, so changes live only
	 * as long as this object. No executor is set on the HttpServer, so requests are handled one at
	 * a time on its own thread and the unsynchronised fields are never used concurrently.
	 */
	private final JsonObject db;
	/**
	 * Keyed by URL path without its leading slash, this holds the seed placeholders and every
	 * uploaded file; handle serves any path found here before it looks at actions.
	 */
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	/**
	 * Maps a phone to its latest code. A new verifyCode replaces the code and nothing removes it,
	 * so checkVerifyCode and registerUser can both test the same code.
	 */
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	/** What the SMS gateway would have sent: phone -> last text. */
	public final Map<String, String> smsSent = new LinkedHashMap<String, String>();
	/**
	 * Unseeded, so codes, passwords, tokens and access keys differ on every run.
	 */
	private final Random random = new Random();
	/**
	 * One counter serves every new row id and every upload file name across all tables. For
	 * example, a multipart saveComment with one photo stores the photo as 1000_<name> and the
	 * comment as 1001, because the form is parsed before the action runs.
	 */
	private int nextId = 1000;
	/**
	 * Set from each request's Host header and read by withOrigin while that request's reply is
	 * built, so links point at the address the client used.
	 */
	private String origin;

	public StandInServer(int port) throws IOException {
		// seed.json is loaded from the classpath beside this class. If it is absent,
		// getResourceAsStream gives null and the reader throws, so no server starts; once the
		// constructor returns, the server is already listening.
		try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
			db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		// Each name in seedImages is served at "/" + name. Its colour comes from the name's
		// hashCode, so a given name gets the same picture on every run.
		for (JsonElement name : db.getAsJsonArray("seedImages")) {
			images.put(name.getAsString(), placeholderPng(name.getAsString().hashCode()));
		}
		// The server binds to the loopback address only; a port of 0 lets the system choose one,
		// which port() then reports.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		// The port comes from the first program argument, and is 8082 when there is none.
		StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
		System.out.println("stand-in backend on http://127.0.0.1:" + s.port() + "/hbif/");
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			origin = "http://" + ex.getRequestHeaders().getFirst("Host");
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			// Stored files take precedence over everything else, for any request method. For
			// example, "/hbif/upload/1000_a.jpg" is looked up as "hbif/upload/1000_a.jpg".
			byte[] image = images.get(path.substring(1));
			if (image != null) {
				// The content type depends only on the suffix: .png, .apk, and image/jpeg for
				// everything else.
				ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png"
						: path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg");
				send(ex, 200, image);
				return;
			}
			// Other paths must have the form /hbif/<action>.action; anything else gets a 404 with
			// no body.
			if (!path.startsWith("/hbif/") || !path.endsWith(".action")) {
				send(ex, 404, new byte[0]);
				return;
			}
			// For example, "/hbif/loginAction!login2.action" gives "loginAction!login2", the key
			// used by answer and by BASE64_PARTS.
			String action = path.substring("/hbif/".length()).replace(".action", "");
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			// Multipart forms are parsed part by part; any other body, whatever its content type,
			// is read as Base64 JSON.
			JsonObject request = type != null && type.startsWith("multipart/form-data") ? parseMultipart(body, type, BASE64_PARTS.getOrDefault(action, List.of()))
					: parseJson(body);
			JsonObject reply = answer(action, request);
			withOrigin(reply);
			// Outcomes are reported in the reply's Status field, so every answered action gets
			// HTTP 200, failures included. withOrigin rewrites the reply object in place just
			// before it is encoded.
			send(ex, 200, Base64.getEncoder().encode(reply.toString().getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, new byte[0]);
		}
	}

	private static void send(HttpExchange ex, int code, byte[] data) throws IOException {
		// A length of -1 tells HttpExchange there is no body, whereas 0 would mean chunked;
		// closing the exchange ends the response.
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		ex.getResponseBody().write(data);
		ex.close();
	}

	private static JsonObject parseJson(byte[] body) {
		// The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
		// line-wrapped encodings still decode. An empty or blank body gives an empty object, from
		// which str then reads every field as "".
		String text = new String(Base64.getMimeDecoder().decode(body), StandardCharsets.UTF_8).trim();
		return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
	}

	private JsonObject parseMultipart(byte[] body, String contentType, List<String> base64Parts) {
		// For example, a header ending in boundary="abc"; x gives "--abc": the quotes and any
		// later parameters are dropped, and the leading dashes match how the parts are delimited
		// in the body.
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		// ISO-8859-1 maps each byte to exactly one char and back, so uploaded bytes survive the
		// string split unchanged.
		String raw = new String(body, StandardCharsets.ISO_8859_1);
		JsonObject form = new JsonObject();
		for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
			// The preamble and the closing "--" piece have no blank line after their headers, so
			// they are skipped here.
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			// The CRLF before the next boundary belongs to the delimiter, not to the value, so it
			// is cut off.
			String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (fileName != null) {
				// Characters outside A-Z, a-z, 0-9, dot, underscore and dash are dropped. With
				// nextId at 1003, "my photo(1).jpg" is stored as "1003_myphoto1.jpg".
				String stored = (nextId++) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "");
				images.put("hbif/upload/" + stored, content.getBytes(StandardCharsets.ISO_8859_1));
				// The form keeps the path without a host; withOrigin adds the host when a reply
				// contains it.
				form.addProperty(name, "/hbif/upload/" + stored);
			} else {
				// Text parts are re-read as UTF-8, then decoded from Base64 once more when the
				// action lists the part; a repeated part name keeps its last value.
				String text = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				if (base64Parts.contains(name)) {
					text = new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
				}
				form.addProperty(name, text);
			}
		}
		return form;
	}

	private static String attribute(String headers, String key) {
		// Gives the first key="value" in the part headers, or null when there is none; that null
		// is how text parts are told apart from file parts.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	/** Image paths are stored without the host; replies carry this server's own address. */
	private void withOrigin(JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
				JsonElement v = entry.getValue();
				// A value that starts with the upload path is treated as a comma-separated list of
				// paths, as in PICLIST.
				if (v.isJsonPrimitive() && v.getAsString().startsWith("/hbif/upload/")) {
					entry.setValue(new JsonPrimitive(joinOrigin(v.getAsString())));
				} else if (v.isJsonPrimitive() && v.getAsString().contains("\"/hbif/upload/")) {
					entry.setValue(new JsonPrimitive(v.getAsString().replace("\"/hbif/upload/", "\"" + origin + "/hbif/upload/")));
				} else {
					withOrigin(v);
				}
			}
		} else if (e.isJsonArray()) {
			for (JsonElement v : e.getAsJsonArray()) {
				withOrigin(v);
			}
		}
	}

	private String joinOrigin(String paths) {
		// For example, "/hbif/upload/a.jpg,/hbif/upload/b.jpg" becomes origin + each path, joined
		// by a comma; an empty item between two paths stays empty.
		StringBuilder out = new StringBuilder();
		for (String p : paths.split(",")) {
			out.append(out.length() == 0 ? "" : ",").append(p.isEmpty() ? "" : origin + p);
		}
		return out.toString();
	}

	// ---------------------------------------------------------------- actions

	private JsonObject answer(String action, JsonObject r) {
		// Fields missing from the request read as "" through str, so absent parameters fall into
		// not-found or mismatch branches instead of throwing. An unknown action answers Status 404
		// inside an HTTP 200 reply.
		switch (action) {
		// accounts
		case "loginAction!login2":
			return login(r);
		case "loginAction!getWeatherInfo":
			return weather(str(r, "DISTRICT_NAME"));
		case "loginAction!checkAccountPhone": {
			// An unknown account gives 202 and an account with no phone gives 201; otherwise the
			// number comes back under the key Phone.
			JsonObject account = find("accounts", "ACCOUNT", str(r, "ACCOUNT"));
			if (account == null) {
				return status("202", "账号不存在");
			}
			if (str(account, "PHONE").isEmpty()) {
				return status("201", "该账号尚未绑定手机");
			}
			JsonObject ok = ok();
			ok.addProperty("Phone", str(account, "PHONE"));
			return ok;
		}
		case "loginAction!retrievePassword": {
			JsonObject account = find("accounts", "ACCOUNT", str(r, "ACCOUNT"));
			if (account == null || str(account, "PHONE").isEmpty()) {
				return status("201", "该账号尚未绑定手机，无法找回密码");
			}
			// The password is six zero-padded digits, so 42 gives 000042. The stored password
			// changes at once, so the old one no longer logs in.
			String password = String.format("%06d", random.nextInt(1000000));
			account.addProperty("PASSWORD", password);
			sms(str(account, "PHONE"), "新密码 " + password);
			return ok();
		}
		case "loginAction!verifyCode": {
			String phone = str(r, "PHONE_NUMBER");
			// Only 11 digits starting with 1 pass, so every code held in smsCodes belongs to a
			// number of that form.
			if (!phone.matches("1\\d{10}")) {
				return status("201", "手机号码格式不正确");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(phone, code);
			sms(phone, "验证码 " + code);
			return ok();
		}
		case "loginAction!checkVerifyCode":
			// A phone with no code gives null, which never equals the sent code, so the answer is
			// 201; a success leaves the code in place.
			return str(r, "VERIFY_CODE").equals(smsCodes.get(str(r, "PHONE_NUMBER"))) ? ok() : status("201", "验证码错误");
		case "loginAction!modifyAccountMobile": {
			String phone = str(r, "PHONE_NUMBER");
			JsonObject account = find("accounts", "ACCOUNT", str(r, "ACCOUNT"));
			// The format is checked before the account, so a bad number for an unknown account
			// gives 201, not 202.
			if (!phone.matches("1\\d{10}")) {
				return status("201", "手机号码格式不对");
			}
			if (account == null) {
				return status("202", "账号不存在");
			}
			account.addProperty("PHONE", phone);
			return ok();
		}
		case "loginAction!cancelAccountMobile": {
			JsonObject account = find("accounts", "ACCOUNT", str(r, "ACCOUNT"));
			if (account == null) {
				return status("202", "账号不存在");
			}
			// After this, checkAccountPhone answers 201, retrievePassword refuses, and login by
			// the old number no longer finds the account.
			account.addProperty("PHONE", "");
			return ok();
		}
		case "loginAction!registerUser":
			return register(r);
		case "loginAction!modifyPwd": {
			// Unlike login, this matches the name against ACCOUNT only, never against PHONE.
			JsonObject account = find("accounts", "ACCOUNT", str(r, "LOGIN_NAME"));
			if (account == null || !str(account, "PASSWORD").equals(str(r, "LOGIN_PASSWORD"))) {
				return status("201", "原密码错误");
			}
			account.addProperty("PASSWORD", str(r, "NEW_PASSWORD"));
			// Marks the password as set; login copies IS_PASSWORD_STATUS into its reply.
			account.addProperty("IS_PASSWORD_STATUS", "1");
			return ok();
		}
		case "loginAction!modifyAccountName": {
			JsonObject account = find("accounts", "ACCOUNT", str(r, "LOGIN_NAME"));
			if (account == null) {
				return status("202", "账号不存在");
			}
			account.addProperty("ACCOUNT_NAME", str(r, "ACCOUNT_NAME"));
			return ok();
		}
		case "district!getAllDistrict":
			return list(db.getAsJsonArray("districts"));
		case "district!getGroupInfo": {
			// the groups of the chosen district and of every district below it
			List<String> ids = new ArrayList<String>();
			// Take districts A, whose child B has child C, and a separate district D: DISTRICT_ID
			// B collects [B, C]. An unknown id collects nothing and gives an empty List with
			// Status 200.
			collectDistricts(db.getAsJsonArray("districts"), str(r, "DISTRICT_ID"), false, ids);
			return list(select("groups", g -> ids.contains(str(g, "DISTRICT_ID"))));
		}
		case "njbInterface!getToken": {
			JsonObject ok = ok();
			// A new random token is made on every call; nothing stores it or checks it later.
			ok.addProperty("Token", Long.toHexString(random.nextLong()));
			ok.addProperty("NJB_APP_ID", str(db.getAsJsonObject("njb"), "NJB_APP_ID"));
			return ok;
		}
		case "versions!getLastVersion": {
			JsonObject ok = ok();
			for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("version").entrySet()) {
				ok.add(e.getKey(), e.getValue());
			}
			return ok;
		}
		// columns and contents
		case "columnContent!getHomeContentImgList": {
			JsonArray out = new JsonArray();
			for (JsonObject c : select("contents", c -> bool(c, "BANNER"))) {
				// Pairs are target then source, so ID and IMG_FILE_PATH come from CONTENT_ID and
				// CONTENT_IMG. This action pages by PAGE_NO and PAGE_SIZE, while several others
				// use PAGENUMBER and PAGESIZE.
				out.add(fields(c, "ID", "CONTENT_ID", "CONTENT_TITLE", "CONTENT_TITLE", "CONTENT_DETAIL", "CONTENT_DETAIL",
						"IMG_FILE_PATH", "CONTENT_IMG"));
			}
			return list(page(out, num(r, "PAGE_NO"), num(r, "PAGE_SIZE")));
		}
		case "columnContent!getNoticeInfo":
			return list(page(titles(select("contents", c -> bool(c, "NOTICE") && str(c, "GROUP_ID").equals(str(r, "GROUP_ID")))),
					num(r, "PAGE_NO"), num(r, "PAGE_SIZE")));
		case "columnContent!titles":
			return list(page(titles(select("contents", c -> str(c, "COLUMN_CODE").equals(str(r, "COLUMN_CODE")))),
					num(r, "PAGENUMBER"), num(r, "PAGESIZE")));
		case "columnContent!search": {
			String key = str(r, "KEYWORD");
			String code = str(r, "COLUMN_CODE");
			// An empty COLUMN_CODE searches every column, and an empty KEYWORD matches every row
			// because contains("") is true.
			return list(page(titles(select("contents", c -> (code.isEmpty() || code.equals(str(c, "COLUMN_CODE")))
					&& (str(c, "CONTENT_TITLE").contains(key) || str(c, "CONTENT_DETAIL").contains(key)))),
					num(r, "PAGENUMBER"), num(r, "PAGESIZE")));
		}
		case "columnContent!subColumnList": {
			JsonObject ok = ok();
			// Depth 2 returns the sub-columns together with their own sub-columns.
			ok.add("LIST_SUBCOLUMN", subColumns(str(r, "COLUMN_CODE"), 2));
			return ok;
		}
		case "columnContent!detail2": {
			JsonObject c = find("contents", "CONTENT_ID", str(r, "CONTENT_ID"));
			if (c == null) {
				return status("201", "内容不存在");
			}
			JsonObject ok = ok();
			copy(c, ok, "CONTENT_TITLE", "CONTENT_DETAIL", "CREATED_TIME", "ZAN", "FLOWER");
			// The comment count is computed from the comments table on each request and is not
			// stored on the content.
			ok.addProperty("COMMENTNUM", String.valueOf(comments(str(c, "CONTENT_ID")).size()));
			return ok;
		}
		case "collectionInfo!addCollection": {
			String account = str(r, "LOGIN_NAME");
			// Only one collection is kept per account and content; a second add answers 201.
			if (!select("collections", c -> str(c, "LOGIN_NAME").equals(account) && str(c, "CONTENT_ID").equals(str(r, "CONTENT_ID"))).isEmpty()) {
				return status("201", "已经收藏过了");
			}
			JsonObject row = new JsonObject();
			row.addProperty("COLLECTION_ID", newId());
			copy(r, row, "LOGIN_NAME", "CONTENT_ID", "COLUMN_ID");
			table("collections").add(row);
			return ok();
		}
		case "collectionInfo!listCollection": {
			JsonArray out = new JsonArray();
			for (JsonObject c : select("collections", c -> str(c, "LOGIN_NAME").equals(str(r, "LOGIN_NAME")))) {
				JsonObject content = find("contents", "CONTENT_ID", str(c, "CONTENT_ID"));
				// Collections whose content cannot be found are left out of the list rather than
				// making the request fail.
				if (content != null) {
					JsonObject row = title(content);
					row.addProperty("COLLECTION_ID", str(c, "COLLECTION_ID"));
					out.add(row);
				}
			}
			return list(page(out, num(r, "PAGENUMBER"), num(r, "PAGESIZE")));
		}
		case "collectionInfo!deleteCollection":
			// COLLECTION_ID may be a single id or a bracketed list such as "[1001, 1002]".
			return remove("collections", "COLLECTION_ID", ids(str(r, "COLLECTION_ID")));
		// comments (content and appeal comments share one table, keyed by the commented id)
		case "workPlace!saveComment": {
			JsonObject row = new JsonObject();
			row.addProperty("COMMENT_ID", newId());
			// Request and stored names differ: COMMENT_CONTENT_ID is kept as CONTENT_ID,
			// ITVACCOUNT as ITV_ACCOUNT and PHOTO_IMG as CONTENT_IMG. A photo sent as a file part
			// already holds an upload path at this point.
			row.addProperty("CONTENT_ID", str(r, "COMMENT_CONTENT_ID"));
			copy(r, row, "COMMENT_CONTENT_TITLE", "COMMENT_COLUMN_CODE", "GROUP_ID", "GROUP_NAME", "COMMENT_DETAIL");
			row.addProperty("ITV_ACCOUNT", str(r, "ITVACCOUNT"));
			row.addProperty("CONTENT_IMG", str(r, "PHOTO_IMG"));
			row.addProperty("CREATED_TIME", now());
			table("comments").add(row);
			return ok();
		}
		case "workPlace!getAllComment":
			return list(page(commentRows(comments(str(r, "CONTENT_ID"))), num(r, "PAGE_NO"), num(r, "PAGE_SIZE")));
		case "appeal!getAppealComment":
			// Appeal comments come from the same table, matched by the appeal id stored in their
			// CONTENT_ID.
			return list(page(commentRows(comments(str(r, "APPEAL_ID"))), num(r, "PAGE_NO"), num(r, "PAGE_SIZE")));
		case "workPlace!getCommentByUser":
			return list(page(commentRows(select("comments", c -> str(c, "ITV_ACCOUNT").equals(str(r, "ITV_ACCOUNT")))),
					num(r, "PAGE_NO"), num(r, "PAGE_SIZE")));
		case "workPlace!deleteUserComment":
			return remove("comments", "COMMENT_ID", ids(str(r, "COMMENT_ID")));
		// followed columns
		case "workPlace!getFollowList": {
			JsonArray out = new JsonArray();
			for (JsonObject f : select("follows", f -> str(f, "ITV_ACCOUNT").equals(str(r, "ITV_ACCOUNT")))) {
				JsonObject column = find("columns", "COLUMN_ID", str(f, "COLUMN_ID"));
				if (column != null) {
					JsonObject row = followable(column);
					// WORKSHOP_ID is the follow row's own id, which is the key deleteFollowColumn
					// removes by.
					row.addProperty("WORKSHOP_ID", str(f, "WORKSHOP_ID"));
					out.add(row);
				}
			}
			return list(out);
		}
		case "workPlace!getColumnList": {
			JsonArray out = new JsonArray();
			for (JsonObject column : select("columns", c -> bool(c, "FOLLOWABLE"))) {
				String id = str(column, "COLUMN_ID");
				// Only FOLLOWABLE columns that this account does not yet follow are listed, which
				// makes this list the complement of getFollowList among followable columns.
				if (select("follows", f -> str(f, "ITV_ACCOUNT").equals(str(r, "ITV_ACCOUNT")) && str(f, "COLUMN_ID").equals(id)).isEmpty()) {
					out.add(followable(column));
				}
			}
			return list(out);
		}
		case "workPlace!saveFollowColumn": {
			JsonObject row = new JsonObject();
			// There is no duplicate check, so following the same column twice adds two rows.
			row.addProperty("WORKSHOP_ID", newId());
			copy(r, row, "ITV_ACCOUNT", "GROUP_ID", "COLUMN_ID", "COLUMN_CODE");
			table("follows").add(row);
			return ok();
		}
		case "workPlace!deleteFollowColumn":
			return remove("follows", "WORKSHOP_ID", ids(str(r, "WORKSHOP_ID")));
		// listings
		case "productLaunchInfo!getProductType":
			return list(db.getAsJsonArray("productTypes"));
		case "productLaunchInfo!publishProductInfo":
			return saveProduct(r, new JsonObject());
		case "productLaunchInfo!editProductInfo": {
			JsonObject product = find("products", "PRODUCT_ID", str(r, "PRODUCT_ID"));
			if (product == null) {
				return status("201", "信息不存在");
			}
			// Status 3 locks a listing against edits. saveProduct only ever writes 1, so nothing
			// in this class sets 3.
			if (num(product, "PRODUCT_STATUS") == 3) {
				return status("201", "该条信息已通过审核，不能修改");
			}
			// The stored row itself is passed, so saveProduct edits it in place.
			return saveProduct(r, product);
		}
		case "productLaunchInfo!getMyProductList": {
			String type = str(r, "TRADE_TYPE");
			return list(page(copyAll(select("products", p -> str(p, "ACCOUNT").equals(str(r, "ACCOUNT"))
					&& ("ALL".equals(type) || type.equals(str(p, "TRADE_TYPE"))))), num(r, "PAGE_NO"), num(r, "PAGE_SIZE")));
		}
		case "productLaunchInfo!getProductList": {
			String type = str(r, "TRADE_TYPE");
			return list(page(copyAll(select("products", p -> "ALL".equals(type) || type.equals(str(p, "TRADE_TYPE")))),
					num(r, "PAGE_NO"), num(r, "PAGE_SIZE")));
		}
		case "productLaunchInfo!deleteProductInfo":
			return remove("products", "PRODUCT_ID", ids(str(r, "PRODUCT_ID")));
		// bookings
		case "YcBookAction!book": {
			JsonObject row = new JsonObject();
			row.addProperty("ID", newId());
			copy(r, row, "LOGIN_NAME", "CONTENT_ID", "PREBOOK_TITLE", "PREBOOK_TIME", "CONTACT_TEL");
			row.addProperty("PREBOOK_STATUS", "0");
			row.addProperty("CREATED_TIME", now());
			row.addProperty("COMMENT_DETAIL", "");
			row.addProperty("ANSWER_TIME", "");
			row.addProperty("ADMINNAME", "");
			table("bookings").add(row);
			return ok();
		}
		case "YcBookAction!listmybook":
			return list(page(copyAll(select("bookings", b -> str(b, "LOGIN_NAME").equals(str(r, "LOGIN_NAME")))),
					num(r, "PAGENUMBER"), num(r, "PAGESIZE")));
		case "YcBookAction!canclemybook":
			return remove("bookings", "ID", ids(str(r, "ID")));
		// questions
		case "ycHdzxInfo!listCategory":
			return list(db.getAsJsonArray("questionCategories"));
		case "ycHdzxInfo!askQuestion": {
			JsonObject row = new JsonObject();
			row.addProperty("ID", newId());
			copy(r, row, "ACCOUNT", "TITLE");
			row.addProperty("CONTENT", str(r, "DESCRIPTION"));
			// CATEGORY is left empty, so a new question appears in listQuestion only when the
			// request's CATEGORY is empty or "0".
			row.addProperty("CATEGORY", "");
			row.addProperty("STATUS", "1");
			row.addProperty("CREATED_TIME", now());
			// Every part whose name starts with IMG_ is joined with commas into PICLIST, and
			// withOrigin later expands each path in it.
			row.addProperty("PICLIST", String.join(",", parts(r, "IMG_")));
			table("questions").add(row);
			return ok();
		}
		case "ycHdzxInfo!myQuestion":
			// The asker is found by comparing the request's LOGIN_NAME with each question's
			// ACCOUNT; rows keep upper-case keys and include PICLIST.
			return list(page(questionRows(questions(r, q -> str(q, "ACCOUNT").equals(str(r, "LOGIN_NAME"))), false),
					num(r, "PAGENUMBER"), num(r, "PAGESIZE")));
		case "ycHdzxInfo!listQuestion":
			// listQuestion uses the lower-case row shape, with the author's name and avatar looked
			// up from the account.
			return list(page(questionRows(questions(r, q -> str(r, "CATEGORY").isEmpty() || "0".equals(str(r, "CATEGORY"))
					|| str(r, "CATEGORY").equals(str(q, "CATEGORY"))), true),
					num(r, "PAGENUMBER"), num(r, "PAGESIZE")));
		case "ycHdzxInfo!delMyQuestion":
			return remove("questions", "ID", ids(str(r, "QUESTION_ID")));
		case "ycHdzxInfo!answerToQuestion":
		case "ycHdzxInfo!answerToMyQuestion":
			return list(copyAll(select("answers", a -> str(a, "QUESTION_ID").equals(str(r, "QUESTION_ID")))));
		// appeals
		case "appeal!getAllAppeal":
			return list(page(appealRows(select("appeals", a -> true)), num(r, "PAGE_NO"), num(r, "PAGE_SIZE")));
		case "appeal!getMyAppeal":
			return list(page(appealRows(select("appeals", a -> str(a, "ACCOUNT").equals(str(r, "ACCOUNT")))), num(r, "PAGE_NO"),
					num(r, "PAGE_SIZE")));
		case "appeal!getAppeal": {
			// The single appeal goes under List as an object, not an array, with APPEAL_ID added
			// beside ID.
			JsonObject appeal = find("appeals", "ID", str(r, "APPEAL_ID"));
			if (appeal == null) {
				return status("201", "诉求不存在");
			}
			JsonObject ok = ok();
			JsonObject row = appealRows(List.of(appeal)).get(0).getAsJsonObject();
			row.addProperty("APPEAL_ID", str(appeal, "ID"));
			ok.add("List", row);
			return ok;
		}
		case "appeal!deleteMyAppeal": {
			JsonObject appeal = find("appeals", "ID", str(r, "APPEAL_ID"));
			// Only the owner can delete an appeal; its comments stay in the comments table
			// afterwards.
			if (appeal == null || !str(appeal, "ACCOUNT").equals(str(r, "ACCOUNT"))) {
				return status("201", "只能删除自己的诉求");
			}
			return remove("appeals", "ID", List.of(str(r, "APPEAL_ID")));
		}
		case "appeal!publishAppeal": {
			JsonObject account = find("accounts", "ACCOUNT", str(r, "ACCOUNT"));
			if (account == null) {
				return status("201", "请先登录");
			}
			JsonObject row = new JsonObject();
			row.addProperty("ID", newId());
			copy(r, row, "ACCOUNT", "APPEAL_TITLE", "APPEAL_DETAIL");
			row.addProperty("ACCOUNT_NAME", str(account, "ACCOUNT_NAME"));
			// group falls back to an empty object, so an account without a known group gives an
			// empty GROUP_NAME.
			row.addProperty("GROUP_NAME", str(group(account), "GROUP_NAME"));
			row.addProperty("CONTENT_IMG", str(r, "PHOTO_IMG"));
			row.addProperty("CREATED_TIME", now());
			// asList is a live view of the stored array, so inserting at index 0 changes the table
			// itself.
			table("appeals").asList().add(0, row); // the list is newest first
			return ok();
		}
		case "appeal!saveAppealPopularity": {
			JsonObject target = find("appeals", "ID", str(r, "APPEAL_ID"));
			if (target == null) {
				// The id is tried as an appeal first and then as a content, so when both exist the
				// appeal is the one counted.
				target = find("contents", "CONTENT_ID", str(r, "APPEAL_ID"));
			}
			if (target == null) {
				return status("201", "对象不存在");
			}
			// OPERATE_STATUS "2" adds a flower and any other value adds a like. Counters are
			// stored as strings, and a missing one counts from 0, so ZAN "4" becomes "5" and a
			// missing FLOWER becomes "1".
			String key = "2".equals(str(r, "OPERATE_STATUS")) ? "FLOWER" : "ZAN";
			target.addProperty(key, String.valueOf(num(target, key) + 1));
			JsonObject ok = ok();
			copy(target, ok, "ZAN", "FLOWER");
			return ok;
		}
		default:
			return status("404", "未知接口 " + action);
		}
	}

	private JsonObject login(JsonObject r) {
		String name = str(r, "LOGIN_NAME");
		JsonObject account = find("accounts", "ACCOUNT", name);
		// The phone fallback is skipped for an empty name, so an empty name cannot match accounts
		// whose phone was cleared to "".
		if (account == null && !name.isEmpty()) {
			account = find("accounts", "PHONE", name);
		}
		// An account with no stored password accepts only an empty one, because str reads the
		// missing key as "".
		if (account == null || !str(account, "PASSWORD").equals(str(r, "LOGIN_PASSWORD"))) {
			return status("201", "账号或密码错误");
		}
		// A new access key is made on each login, kept on the account row and returned in the
		// reply.
		account.addProperty("ACCESS_KEY", Long.toHexString(random.nextLong()));
		JsonObject group = group(account);
		JsonObject ok = ok();
		copy(account, ok, "ACCOUNT", "ACCOUNT_NAME", "ACCOUNT_AVATAR_XL", "ACCOUNT_ADDRESS", "IS_PASSWORD_STATUS", "ACCESS_KEY");
		// ITV_ACCOUNT_ID carries the account name itself.
		ok.addProperty("ITV_ACCOUNT_ID", str(account, "ACCOUNT"));
		copy(group, ok, "GROUP_ID", "GROUP_NAME", "INDUSTRY_NAME", "CITY_ID", "CITY_NAME", "DISTRICT_ID", "DISTRICT_NAME");
		copy(db.getAsJsonObject("share"), ok, "SHARE_PATH", "SHARE_DETAIL");
		JsonObject weather = weather(str(group, "CITY_NAME"));
		// When the group's city has no weather entry, weather returns a bare status object that
		// has none of these keys, so the login reply simply lacks them.
		copy(weather, ok, "WEATHER_BGIMG", "WEATHER_IMG", "WEATHER_INFO", "WEATHER_PM2.5", "WEATHER_TEMP");
		JsonArray menu = new JsonArray();
		for (JsonObject c : select("columns", c -> bool(c, "MENU"))) {
			// COLUMN_LOGO reuses COLUMN_PIC1.
			menu.add(fields(c, "COLUMN_ID", "COLUMN_ID", "COLUMN_CODE", "COLUMN_CODE", "COLUMN_NAME", "COLUMN_NAME", "COLUMN_DESC",
					"COLUMN_DESC", "COLUMN_PIC1", "COLUMN_PIC1", "COLUMN_PIC2", "COLUMN_PIC2", "COLUMN_LOGO", "COLUMN_PIC1",
					"SUBCOLUMN_STATUS", "SUBCOLUMN_STATUS"));
		}
		ok.add("LIST_COLUMN", menu);
		JsonArray home = new JsonArray();
		for (JsonObject c : select("contents", c -> bool(c, "HOME"))) {
			JsonObject column = find("columns", "COLUMN_CODE", str(c, "COLUMN_CODE"));
			JsonObject row = fields(c, "CONTENT_ID", "CONTENT_ID", "CONTENT_TITLE", "CONTENT_TITLE", "CONTENT_DETAIL", "CONTENT_DETAIL",
					"COLUMN_CODE", "COLUMN_CODE", "IMG_URL", "CONTENT_IMG");
			row.addProperty("IMG_STATUS", str(c, "CONTENT_IMG").isEmpty() ? 0 : 1);
			// A content whose column is missing gets no column fields, because copy skips a null
			// source.
			copy(column, row, "COLUMN_ID", "COLUMN_NAME", "SUBCOLUMN_STATUS");
			home.add(row);
		}
		ok.add("LIST_CONTENT", home);
		return ok;
	}

	private JsonObject register(JsonObject r) {
		String phone = str(r, "ACCOUNT_MOBILE");
		// The code is matched for ACCOUNT_MOBILE. Since verifyCode only stores codes for
		// well-formed numbers, a match also proves the number's format, and a number without a
		// code always gets 201.
		if (!str(r, "VERIFY_CODE").equals(smsCodes.get(phone))) {
			return status("201", "验证码错误");
		}
		// The phone must not already exist either as an account name or as a bound phone.
		if (find("accounts", "ACCOUNT", phone) != null || find("accounts", "PHONE", phone) != null) {
			return status("202", "该手机号已注册");
		}
		if (find("groups", "GROUP_ID", str(r, "GROUP_ID")) == null) {
			return status("203", "请选择分组");
		}
		JsonObject row = new JsonObject();
		// The phone serves as account name, display name and bound phone all at once.
		row.addProperty("ACCOUNT", phone);
		row.addProperty("PASSWORD", str(r, "ACCOUNT_PASSWORD"));
		row.addProperty("ACCOUNT_NAME", phone);
		row.addProperty("PHONE", phone);
		row.addProperty("GROUP_ID", str(r, "GROUP_ID"));
		row.addProperty("IS_PASSWORD_STATUS", "1");
		row.addProperty("ACCOUNT_ADDRESS", "");
		row.addProperty("ACCOUNT_AVATAR_XL", "");
		table("accounts").add(row);
		return ok();
	}

	private static void collectDistricts(JsonArray districts, String id, boolean inside, List<String> ids) {
		// The walk is depth-first. Once a district matches, inside stays true for its whole
		// subtree, so every descendant is added; later siblings are still visited with the flag
		// the caller passed.
		for (JsonElement e : districts) {
			JsonObject d = e.getAsJsonObject();
			boolean here = inside || str(d, "ID").equals(id);
			if (here) {
				ids.add(str(d, "ID"));
			}
			if (d.has("CHILDREN")) {
				collectDistricts(d.getAsJsonArray("CHILDREN"), id, here, ids);
			}
		}
	}

	private JsonObject weather(String city) {
		// The city name is used as a key into the seed's weather object, and the reply echoes it
		// as DISTRICT_NAME.
		JsonObject w = db.getAsJsonObject("weather").getAsJsonObject(city);
		if (w == null) {
			return status("201", "暂无该城市天气");
		}
		JsonObject ok = ok();
		ok.addProperty("DISTRICT_NAME", city);
		copy(w, ok, "WEATHER_BGIMG", "WEATHER_IMG", "WEATHER_INFO", "WEATHER_PM2.5", "WEATHER_TEMP");
		return ok;
	}

	private JsonObject saveProduct(JsonObject r, JsonObject product) {
		// A fresh object means publish and the stored row means edit. Only a new listing gets an
		// id, a creation time and a source, and only a new one is added to the table.
		boolean isNew = !product.has("PRODUCT_ID");
		if (isNew) {
			product.addProperty("PRODUCT_ID", newId());
			product.addProperty("CREATED_TIME", now());
			product.addProperty("PRODUCT_SOURCE", "客户端");
		}
		// copy skips keys the request lacks, so an edit keeps any field that was not sent.
		copy(r, product, "ACCOUNT", "PRODUCT_TYPE_ID", "PRODUCT_TITLE", "PRODUCT_PRICE", "PRODUCT_UNIT", "PRODUCT_QUANTITY",
				"TRADE_TYPE", "EXPIRE_END_TIME", "CONTACTS", "CONTACTS_TEL", "CONTACTS_ADDRESS", "PRODUCTS_DESCRIPTION");
		// Every save, edits included, puts the listing back to status 1, awaiting review.
		product.addProperty("PRODUCT_STATUS", 1);
		product.addProperty("PRODUCT_STATUS_DESCRIPTION", "待审核");
		// Type names come from the nested type tree. An unknown type leaves the names as they
		// were, and a missing parent gives an empty parent name.
		JsonObject type = findType(db.getAsJsonArray("productTypes"), str(r, "PRODUCT_TYPE_ID"));
		if (type != null) {
			product.addProperty("PRODUCT_TYPE_NAME", str(type, "PRODUCT_TYPE_NAME"));
			product.addProperty("PARENT_PRODUCT_TYPE_ID", str(type, "PRODUCT_PARENTID"));
			JsonObject parent = findType(db.getAsJsonArray("productTypes"), str(type, "PRODUCT_PARENTID"));
			product.addProperty("PARENT_PRODUCT_TYPE_NAME", parent == null ? "" : str(parent, "PRODUCT_TYPE_NAME"));
		}
		JsonArray pictures = new JsonArray();
		for (String path : parts(r, "PRODUCT_IMG_")) {
			JsonObject picture = new JsonObject();
			picture.addProperty("PRODUCT_ID", str(product, "PRODUCT_ID"));
			picture.addProperty("IMG_FILE_PATH", path);
			pictures.add(picture);
		}
		// A new listing always gets a picture array, possibly empty; an edit replaces the pictures
		// only when it sends new ones.
		if (isNew || pictures.size() > 0) {
			product.add("PRODUCT_IMG", pictures);
		}
		if (isNew) {
			table("products").add(product);
		}
		return ok();
	}

	private JsonObject findType(JsonArray types, String id) {
		// The search goes depth-first through SUB_PRODUCT_TYPE, and the first type with that ID
		// wins; null means no type has it.
		for (JsonElement e : types) {
			JsonObject t = e.getAsJsonObject();
			if (str(t, "ID").equals(id)) {
				return t;
			}
			if (t.has("SUB_PRODUCT_TYPE")) {
				JsonObject found = findType(t.getAsJsonArray("SUB_PRODUCT_TYPE"), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- rows

	private JsonArray titles(List<JsonObject> contents) {
		JsonArray out = new JsonArray();
		for (JsonObject c : contents) {
			out.add(title(c));
		}
		return out;
	}

	private JsonObject title(JsonObject c) {
		JsonObject row = fields(c, "CONTENT_ID", "CONTENT_ID", "CONTENT_TITLE", "CONTENT_TITLE", "CREATED_TIME", "CREATED_TIME",
				"CREATER", "CREATER", "EXPIRE_END_TIME", "EXPIRE_END_TIME", "CONTENT_SOURCE", "CONTENT_SOURCE", "CONTENT_IMG",
				"CONTENT_IMG");
		row.addProperty("COMMENTNUM", String.valueOf(comments(str(c, "CONTENT_ID")).size()));
		JsonObject column = find("columns", "COLUMN_CODE", str(c, "COLUMN_CODE"));
		// COLUMN_SHOW_TYPE is "" when the content's column cannot be found.
		row.addProperty("COLUMN_SHOW_TYPE", column == null ? "" : str(column, "COLUMN_SHOW_TYPE"));
		return row;
	}

	private JsonArray subColumns(String parentCode, int depth) {
		JsonArray out = new JsonArray();
		for (JsonObject c : select("columns", c -> str(c, "PARENT_CODE").equals(parentCode))) {
			JsonObject row = fields(c, "COLUMN_ID", "COLUMN_ID", "COLUMN_CODE", "COLUMN_CODE", "COLUMN_NAME", "COLUMN_NAME",
					"SUBCOLUMN_STATUS", "SUBCOLUMN_STATUS", "COLUMN_DESC", "COLUMN_DESC");
			// Here COLUMN_SHOW_TYPE is sent as a number, 0 when missing or non-numeric, whereas
			// title and followable send the stored string.
			row.addProperty("COLUMN_SHOW_TYPE", num(c, "COLUMN_SHOW_TYPE"));
			// depth counts levels: 2 gives each child its own LIST_SUBCOLUMN, and 1 stops there.
			if (depth > 1) {
				row.add("LIST_SUBCOLUMN", subColumns(str(c, "COLUMN_CODE"), depth - 1));
			}
			out.add(row);
		}
		return out;
	}

	private JsonObject followable(JsonObject column) {
		return fields(column, "COLUMN_ID", "COLUMN_ID", "COLUMN_CODE", "COLUMN_CODE", "COLUMN_NAME", "COLUMN_NAME",
				"COLUMN_SHOW_TYPE", "COLUMN_SHOW_TYPE");
	}

	private List<JsonObject> comments(String id) {
		// One table holds both content and appeal comments, and CONTENT_ID is whichever id was
		// commented on.
		return select("comments", c -> str(c, "CONTENT_ID").equals(id));
	}

	private JsonArray commentRows(List<JsonObject> comments) {
		JsonArray out = new JsonArray();
		for (JsonObject c : comments) {
			// Each row is a deep copy, so the added keys never reach the stored rows. The id is
			// repeated under ID, APPEAL_ID and COMMENT_CONTENT_ID so that both content and appeal
			// screens find it.
			JsonObject row = c.deepCopy();
			JsonObject account = find("accounts", "ACCOUNT", str(c, "ITV_ACCOUNT"));
			row.addProperty("ID", str(c, "COMMENT_ID"));
			row.addProperty("APPEAL_ID", str(c, "CONTENT_ID"));
			row.addProperty("COMMENT_CONTENT_ID", str(c, "CONTENT_ID"));
			// Falls back to the raw account id when no account matches.
			row.addProperty("ACCOUNT_NAME", account == null ? str(c, "ITV_ACCOUNT") : str(account, "ACCOUNT_NAME"));
			out.add(row);
		}
		return out;
	}

	private List<JsonObject> questions(JsonObject r, Predicate<JsonObject> filter) {
		// A STATUS that is empty or "0" means any status, and an empty SEARCH_KEY matches every
		// question.
		String status = str(r, "STATUS");
		String key = str(r, "SEARCH_KEY");
		return select("questions", q -> filter.test(q) && (status.isEmpty() || "0".equals(status) || status.equals(str(q, "STATUS")))
				&& (str(q, "TITLE").contains(key) || str(q, "CONTENT").contains(key)));
	}

	private JsonArray questionRows(List<JsonObject> questions, boolean lowerCase) {
		JsonArray out = new JsonArray();
		for (JsonObject q : questions) {
			// Answer counts are computed per request from the answers table and sent as strings.
			String answers = String.valueOf(select("answers", a -> str(a, "QUESTION_ID").equals(str(q, "ID"))).size());
			JsonObject row;
			if (lowerCase) {
				row = fields(q, "id", "ID", "title", "TITLE", "description", "CONTENT", "status", "STATUS", "created_time", "CREATED_TIME");
				JsonObject account = find("accounts", "ACCOUNT", str(q, "ACCOUNT"));
				row.addProperty("author", account == null ? str(q, "ACCOUNT") : str(account, "ACCOUNT_NAME"));
				row.addProperty("user_icon", account == null ? "" : str(account, "ACCOUNT_AVATAR_XL"));
				row.addProperty("answers", answers);
			} else {
				row = fields(q, "ID", "ID", "TITLE", "TITLE", "CONTENT", "CONTENT", "STATUS", "STATUS", "CREATED_TIME", "CREATED_TIME",
						"PICLIST", "PICLIST");
				row.addProperty("ANSWERS", answers);
			}
			out.add(row);
		}
		return out;
	}

	private JsonArray appealRows(List<JsonObject> appeals) {
		JsonArray out = new JsonArray();
		for (JsonObject a : appeals) {
			JsonObject row = a.deepCopy();
			List<JsonObject> comments = comments(str(a, "ID"));
			row.addProperty("COMMENTNUM", String.valueOf(comments.size()));
			for (String key : new String[] { "ZAN", "FLOWER", "CAI" }) {
				// Counters are normalised to numeric strings, so a missing CAI becomes "0".
				row.addProperty(key, String.valueOf(num(a, key)));
			}
			JsonArray first = new JsonArray();
			// COMMENT holds at most one comment: the first in the table, which is the earliest
			// saved because comments are appended.
			if (!comments.isEmpty()) {
				first.add(commentRows(comments.subList(0, 1)).get(0));
			}
			row.add("COMMENT", first);
			out.add(row);
		}
		return out;
	}

	// ---------------------------------------------------------------- helpers

	/** The whole state: the seed's tables and settings (version, weather ...) as they are now. */
	public JsonObject data() {
		// Returns the live state, not a copy, so changes made through it are seen by the next
		// request.
		return db;
	}

	/** The stored rows of one table (accounts, contents, products ...). */
	public JsonArray table(String name) {
		// A missing table is created and stored on first use, so reads and later inserts work even
		// when the seed lacks it.
		if (!db.has(name)) {
			db.add(name, new JsonArray());
		}
		return db.getAsJsonArray(name);
	}

	private List<JsonObject> select(String table, Predicate<JsonObject> filter) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		// The stored objects themselves are returned, so callers such as find can update rows in
		// place; replies copy them first.
		for (JsonElement e : table(table)) {
			if (filter.test(e.getAsJsonObject())) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	private JsonObject find(String table, String key, String value) {
		// The first match in table order wins. Because str reads a missing key as "", looking up
		// "" matches rows that lack the key.
		List<JsonObject> rows = select(table, o -> str(o, key).equals(value));
		return rows.isEmpty() ? null : rows.get(0);
	}

	private JsonObject group(JsonObject account) {
		JsonObject group = find("groups", "GROUP_ID", str(account, "GROUP_ID"));
		return group == null ? new JsonObject() : group;
	}

	private JsonObject remove(String table, String key, List<String> ids) {
		JsonArray rows = table(table);
		int before = rows.size();
		// The loop runs backwards so that a removal does not shift the indices still to be
		// visited. Every row whose key is listed is removed, and 201 means none was.
		for (int i = rows.size() - 1; i >= 0; i--) {
			if (ids.contains(str(rows.get(i).getAsJsonObject(), key))) {
				rows.remove(i);
			}
		}
		return rows.size() < before ? ok() : status("201", "记录不存在");
	}

	/** One id, or a list the app wrote with List.toString(): "[a, b]". */
	private static List<String> ids(String value) {
		List<String> out = new ArrayList<String>();
		// "[1001, 1002]" gives 1001 and 1002, while "" gives an empty list, which remove answers
		// with 201.
		for (String id : value.replace("[", "").replace("]", "").split(",")) {
			if (!id.trim().isEmpty()) {
				out.add(id.trim());
			}
		}
		return out;
	}

	private static JsonArray page(JsonArray rows, int pageNo, int pageSize) {
		// A missing, zero or negative size returns the whole list as given, and page numbers below
		// 1 count as 1. With 7 rows and size 3, page 2 gives indices 3 to 5, page 3 only index 6,
		// and page 4 nothing.
		if (pageSize <= 0) {
			return rows;
		}
		JsonArray out = new JsonArray();
		for (int i = (Math.max(pageNo, 1) - 1) * pageSize; i < rows.size() && out.size() < pageSize; i++) {
			out.add(rows.get(i));
		}
		return out;
	}

	private static JsonArray copyAll(List<JsonObject> rows) {
		JsonArray out = new JsonArray();
		for (JsonObject row : rows) {
			// Deep copies keep withOrigin and added keys from changing the stored rows.
			out.add(row.deepCopy());
		}
		return out;
	}

	/** A new object with the given (target key, source key) pairs. */
	private static JsonObject fields(JsonObject from, String... pairs) {
		JsonObject out = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			// A missing source key gives "" rather than leaving the key out, unlike copy.
			out.addProperty(pairs[i], str(from, pairs[i + 1]));
		}
		return out;
	}

	/** The values of every form part whose name starts with the prefix, in the order sent. */
	private static List<String> parts(JsonObject r, String prefix) {
		List<String> out = new ArrayList<String>();
		for (String key : r.keySet()) {
			if (key.startsWith(prefix)) {
				out.add(str(r, key));
			}
		}
		return out;
	}

	private static void copy(JsonObject from, JsonObject to, String... keys) {
		for (String key : keys) {
			// Missing keys and a null source are skipped, and the element is shared with the
			// source rather than copied.
			if (from != null && from.has(key)) {
				to.add(key, from.get(key));
			}
		}
	}

	private static String str(JsonObject o, String key) {
		// Missing keys and JSON null read as "", and numbers and booleans come back as their text.
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static int num(JsonObject o, String key) {
		try {
			// An empty, non-numeric or out-of-range value gives 0, so "3" gives 3 but "3.0" gives
			// 0.
			return Integer.parseInt(str(o, key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static boolean bool(JsonObject o, String key) {
		// A missing key is false. A string value counts as true only for "true", ignoring case, so
		// "1" is false.
		return o.has(key) && o.get(key).getAsBoolean();
	}

	private static JsonObject ok() {
		return status("200", "成功");
	}

	private static JsonObject status(String status, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("Status", status);
		o.addProperty("Message", message);
		return o;
	}

	private static JsonObject list(JsonArray rows) {
		JsonObject o = ok();
		o.add("List", rows);
		return o;
	}

	private static JsonObject list(List<JsonObject> rows) {
		// The rows are copied first, so the reply never holds stored objects, whereas
		// list(JsonArray) wraps its array as given.
		return list(copyAll(rows));
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	private static String now() {
		// Uses the server's local time zone, to the second.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private void sms(String phone, String text) {
		// Only the last text per phone is kept, in the order each phone was first seen.
		smsSent.put(phone, text);
		System.out.println("SMS to " + phone + ": " + text);
	}

	/** A small solid-colour PNG for the seed's images. */
	private static byte[] placeholderPng(int seed) {
		int size = 64;
		// The image is 64 by 64 in 8-bit RGB. Each scanline is a filter byte of 0 followed by 64
		// three-byte pixels, 193 bytes, which gives 12352 bytes before compression.
		byte[] rows = new byte[size * (size * 3 + 1)];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// The pixel at y 1, x 2 starts at 193 + 1 + 6 = 200, the 1 skipping that row's
				// filter byte.
				int at = y * (size * 3 + 1) + 1 + x * 3;
				// The colour is the low three bytes of the seed, taken as red, green and blue.
				rows[at] = (byte) (seed >> 16);
				rows[at + 1] = (byte) (seed >> 8);
				rows[at + 2] = (byte) seed;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(rows);
		deflater.finish();
		byte[] buffer = new byte[rows.length + 64];
		// A single deflate call writes into a buffer larger than the input, which one flat colour
		// needs far less than; copyOf then trims the buffer to the bytes written.
		byte[] compressed = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		// Per the PNG standard: width and height 64, big-endian, then bit depth 8, colour type 2
		// (RGB), and compression, filter and interlace all 0.
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", compressed);
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] kind = type.getBytes(StandardCharsets.US_ASCII);
		// Each chunk is a big-endian length, the type, the data, and a CRC-32 computed over the
		// type and data only.
		CRC32 crc = new CRC32();
		crc.update(kind);
		crc.update(data);
		out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(kind);
		out.writeBytes(data);
		out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}

// Stand-in for the game's own server (api/login.php, api/save.php, api/gifts.php, api/get_friends.php, each a
// form POST of one JSON field) and for friends' pictures (GET /<facebookId>/picture): a local HTTP server on
// 127.0.0.1 that keeps what it is sent in memory and answers from it. Point the game at it with the system
// property towerdefense.server=<url()>.
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class GameServerStandIn {

	private static final class User {
		int id;
		String hash;
		String facebookId;
		String name;
		String publicSave;
		String personalSave;
	}

	private static final class Gift {
		int id;
		int type;
		String from;
		String to;
		String facebookGiftId;
		boolean collected;
	}

	private final HttpServer mServer;
	private final SecureRandom mRandom = new SecureRandom();
	private final Map<Integer, User> mUsers = new LinkedHashMap<Integer, User>();
	private final Map<String, User> mUsersByFacebookId = new HashMap<String, User>();
	private final List<Gift> mGifts = new ArrayList<Gift>();

	/** Starts a server on 127.0.0.1 at the port (0 = a free one). */
	public GameServerStandIn(final int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(final HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} catch (final RuntimeException e) {
					reply(exchange, 500, "application/json", error("server error: " + e));
				} finally {
					exchange.close();
				}
			}
		});
		mServer.start();
	}

	/** Starts a server (port 0 = a free one) and returns its base URL, e.g. http://127.0.0.1:PORT/. */
	public static String start(final int port) throws IOException {
		return new GameServerStandIn(port).url();
	}

	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
	}

	private void serve(final HttpExchange exchange) throws IOException {
		final String path = exchange.getRequestURI().getPath();
		final Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		// The Graph API picture endpoint redirects to the user's profile photo. Here the answer is
		// a one-colour square PNG whose side is the width parameter clamped to 1..512, or 100 if
		// width is absent; height and any other picture parameters are ignored.
		if (path.matches("/[^/]+/picture")) {
			final int size = query.containsKey("width") ? Math.max(1, Math.min(512, Integer.parseInt(query.get("width")))) : 100;
			reply(exchange, 200, "image/png", png(path.split("/")[1], size));
			return;
		}
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		final InputStream in = exchange.getRequestBody();
		final byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		final Map<String, String> fields = form(body.toString("UTF-8"));
		fields.putAll(query);
		final String field = path.equals("/api/login.php") ? "login_data" : path.equals("/api/save.php") ? "save_data"
				: path.equals("/api/gifts.php") ? "gift_data" : path.equals("/api/get_friends.php") ? "friends_data" : null;
		if (field == null) {
			reply(exchange, 404, "application/json", error("unknown command: " + path));
			return;
		}
		JsonObject request = null;
		try {
			request = JsonParser.parseString(fields.get(field)).getAsJsonObject();
		} catch (final RuntimeException e) {
			reply(exchange, 200, "application/json", error("field " + field + " missing or not a JSON object"));
			return;
		}
		final JsonObject answer;
		synchronized (this) {
			answer = field.equals("login_data") ? login(request) : field.equals("save_data") ? save(request) : field.equals("gift_data") ? gifts(request) : friends(request);
		}
		reply(exchange, 200, "application/json", answer.toString().getBytes("UTF-8"));
	}

	/** {facebook_id, name?} gives {id, hash} and the saves kept for that user, if any. */
	private JsonObject login(final JsonObject request) {
		final String facebookId = string(request, "facebook_id");
		if (facebookId == null || facebookId.length() == 0) {
			return errorObject("login without facebook_id");
		}
		User user = mUsersByFacebookId.get(facebookId);
		if (user == null) {
			user = new User();
			user.id = mUsers.size() + 1;
			user.hash = String.format("%032x", new BigInteger(128, mRandom));
			user.facebookId = facebookId;
			mUsers.put(user.id, user);
			mUsersByFacebookId.put(facebookId, user);
		}
		if (string(request, "name") != null) {
			user.name = string(request, "name");
		}
		final JsonObject answer = new JsonObject();
		answer.addProperty("id", user.id);
		answer.addProperty("hash", user.hash);
		if (user.publicSave != null) {
			answer.addProperty("public_save", user.publicSave);
			answer.addProperty("personal_save", user.personalSave);
		}
		return answer;
	}

	/** {id, hash, public_save, personal_save}: both saves are kept for the user. */
	private JsonObject save(final JsonObject request) {
		final User user = user(request);
		if (user == null) {
			return errorObject("bad id or hash");
		}
		user.publicSave = string(request, "public_save");
		user.personalSave = string(request, "personal_save");
		final JsonObject answer = new JsonObject();
		answer.addProperty("saved", true);
		return answer;
	}

	/** {id, hash, command, ...}: send_gifts, get_received_gifts, get_sent_gifts or collect_gifts. */
	private JsonObject gifts(final JsonObject request) {
		final User user = user(request);
		if (user == null) {
			return errorObject("bad id or hash");
		}
		final String command = string(request, "command");
		final JsonArray gifts = new JsonArray();
		if ("send_gifts".equals(command)) {
			for (final JsonElement friend : array(request, "friends")) {
				final Gift gift = new Gift();
				gift.id = mGifts.size() + 1;
				gift.type = request.has("type") ? request.get("type").getAsInt() : 0;
				gift.from = user.facebookId;
				gift.to = friend.getAsString();
				gift.facebookGiftId = string(request, "facebook_gift_id");
				mGifts.add(gift);
				gifts.add(json(gift, gift.to));
			}
		} else if ("get_received_gifts".equals(command) || "get_sent_gifts".equals(command)) {
			final boolean received = "get_received_gifts".equals(command);
			for (final Gift gift : mGifts) {
				if (!gift.collected && user.facebookId.equals(received ? gift.to : gift.from)) {
					gifts.add(json(gift, received ? gift.from : gift.to));
				}
			}
		} else if ("collect_gifts".equals(command)) {
			for (final JsonElement id : array(request, "gifts")) {
				for (final Gift gift : mGifts) {
					if (gift.id == id.getAsInt() && !gift.collected && user.facebookId.equals(gift.to)) {
						gift.collected = true;
						gifts.add(json(gift, gift.from));
					}
				}
			}
		} else {
			return errorObject("unknown command: " + command);
		}
		final JsonObject answer = new JsonObject();
		answer.add("gifts", gifts);
		return answer;
	}

	/** {id, hash, friends: [facebook ids]} gives the public saves of those friends that have one. */
	private JsonObject friends(final JsonObject request) {
		if (user(request) == null) {
			return errorObject("bad id or hash");
		}
		final JsonArray friends = new JsonArray();
		for (final JsonElement facebookId : array(request, "friends")) {
			final User friend = mUsersByFacebookId.get(facebookId.getAsString());
			if (friend != null && friend.publicSave != null) {
				final JsonObject entry = new JsonObject();
				entry.addProperty("facebook_id", friend.facebookId);
				entry.addProperty("public_save", friend.publicSave);
				friends.add(entry);
			}
		}
		final JsonObject answer = new JsonObject();
		answer.add("friends", friends);
		return answer;
	}

	private User user(final JsonObject request) {
		final User user = request.has("id") && request.get("id").isJsonPrimitive() ? mUsers.get(request.get("id").getAsInt()) : null;
		return user != null && user.hash.equals(string(request, "hash")) ? user : null;
	}

	private static JsonObject json(final Gift gift, final String friend) {
		final JsonObject json = new JsonObject();
		json.addProperty("id", gift.id);
		json.addProperty("type", gift.type);
		json.addProperty("friend_user", friend);
		json.addProperty("facebook_gift_id", gift.facebookGiftId);
		return json;
	}

	private static String string(final JsonObject json, final String key) {
		return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : null;
	}

	private static JsonArray array(final JsonObject json, final String key) {
		return json.has(key) && json.get(key).isJsonArray() ? json.getAsJsonArray(key) : new JsonArray();
	}

	private static JsonObject errorObject(final String message) {
		final JsonObject error = new JsonObject();
		error.addProperty("error_message", message);
		return error;
	}

	private static byte[] error(final String message) throws IOException {
		return errorObject(message).toString().getBytes("UTF-8");
	}

	private static Map<String, String> form(final String encoded) throws IOException {
		final Map<String, String> fields = new HashMap<String, String>();
		if (encoded != null) {
			for (final String pair : encoded.split("&")) {
				final int equals = pair.indexOf('=');
				if (equals > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
				}
			}
		}
		return fields;
	}

	private static void reply(final HttpExchange exchange, final int status, final String type, final byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type.startsWith("application/json") ? type + "; charset=utf-8" : type);
		exchange.sendResponseHeaders(status, body.length);
		final OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A square PNG of one colour, the colour derived from the user id. */
	static byte[] png(final String userId, final int size) throws IOException {
		final int rgb = userId.hashCode() * 0x9E3779B1 | 0x404040;
		final ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		final DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
		for (int y = 0; y < size; y++) {
			deflater.write(0);
			for (int x = 0; x < size; x++) {
				deflater.write(rgb >> 16);
				deflater.write(rgb >> 8);
				deflater.write(rgb);
			}
		}
		deflater.close();
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		final ByteArrayOutputStream header = new ByteArrayOutputStream();
		final DataOutputStream headerOut = new DataOutputStream(header);
		headerOut.writeInt(size);
		headerOut.writeInt(size);
		headerOut.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(final DataOutputStream out, final String type, final byte[] data) throws IOException {
		final CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		out.writeInt(data.length);
		out.writeBytes(type);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}
}

/*
 * Stand-in for the app's data servers, for tests and local runs (test class path only, not
 * shipped). One loopback HTTP server answers by path as the key server (rsa.jsp), the version
 * server (device_update.jsp), the bug report sink (bugReport.jsp), the share server
 * (uniqueIdGenerator.jsp, uploadFile.jsp, uniqueIdContentFileList.jsp, downloadFile.jsp, all
 * hosts sharing one store in memory) and, as a plain stand-in, the ad list (ad_list.jsp) and its images (ad/id/fileName).
 * The app reaches it with -Ddroidpl2.server=<url()> (net/ServerAddress).
 */
package com.lanravex.android.droidpl2.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class DataServer {

	/** A share: the files one upload holds, its accept number and expiry. */
	public static class Share {
		public final String acceptNum;
		public final long expires;
		public boolean encrypt;
		public final List<String> names = new ArrayList<String>();
		public final List<byte[]> files = new ArrayList<byte[]>();

		public Share(String acceptNum, long expires) {
			this.acceptNum = acceptNum;
			this.expires = expires;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private final HttpServer server;

	/** The common secret the key server hands to every device. */
	public final String secret = String.format("%032x", new BigInteger(128, random));
	/** Latest release announced to older versions; null announces none. */
	public volatile Integer versionCode;
	public volatile String versionName, versionMessage;
	/** Bug reports as posted, one form each. */
	public final List<Map<String, String>> reports = new CopyOnWriteArrayList<Map<String, String>>();
	/** Ad list entries as JSON objects ({"fileName","linkUrl","md5"}); none unless a test adds some. */
	public final List<String> ads = new CopyOnWriteArrayList<String>();
	/** Ad images by their path under /mobile/ad/ ("id/fileName"); none unless a test adds some. */
	public final Map<String, byte[]> adImages = new ConcurrentHashMap<String, byte[]>();
	/** Shares by unique id. */
	public final Map<String, Share> shares = new ConcurrentHashMap<String, Share>();

	/** Serves on 127.0.0.1; port 0 takes a free one. */
	public DataServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/mobile/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Hands the requests under path on to another stand-in (AppHost: MdmServer's web API), from this address. */
	public void handOn(String path, HttpHandler handler) {
		server.createContext(path, handler);
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> form = new HashMap<String, String>();
		List<String> names = new ArrayList<String>();
		List<byte[]> files = new ArrayList<byte[]>();
		parseForm(ex.getRequestURI().getRawQuery(), form);
		if (type != null && type.startsWith("multipart/")) {
			parseMultipart(body, type, form, names, files);
		} else {
			parseForm(new String(body, UTF_8), form);
		}
		try {
			switch (ex.getRequestURI().getPath()) {
			case "/mobile/rsa.jsp":
				xml(ex, "<result><key>" + encryptSecret(form.get("q")) + "</key></result>");
				break;
			case "/mobile/device_update.jsp":
				Integer code = versionCode;
				xml(ex, code == null || code <= Integer.parseInt(form.get("version")) ? "<result></result>"
						: "<result><code>" + code + "</code><vname>" + esc(versionName) + "</vname><message>"
								+ esc(versionMessage) + "</message></result>");
				break;
			case "/mobile/bugReport.jsp":
				reports.add(form);
				xml(ex, "<result>success</result>");
				break;
			case "/mobile/ad_list.jsp":
				String lang = String.valueOf(form.get("lang")).replace("\\", "\\\\").replace("\"", "\\\"");
				reply(ex, 200, "application/json", ("{\"lang\":\"" + lang + "\",\"list\":[" + String.join(",", ads) + "]}").getBytes(UTF_8));
				break;
			case "/mobile/uniqueIdGenerator.jsp":
				String id = String.format("%016x", random.nextLong());
				Share created = new Share(String.format("%04d", random.nextInt(10000)), System.currentTimeMillis() + 24 * 3600 * 1000L);
				shares.put(id, created);
				xml(ex, "<response><result>success</result><uniqueid>" + id + "</uniqueid><expiredate>"
						+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(created.expires))
						+ "</expiredate><acceptnum>" + created.acceptNum + "</acceptnum></response>");
				break;
			case "/mobile/uploadFile.jsp":
				Share target = shares.get(String.valueOf(form.get("uniqueid")));
				if (target == null || !target.acceptNum.equals(form.get("acceptnum"))) {
					xml(ex, "<result>failed</result>");
					break;
				}
				target.encrypt = Boolean.parseBoolean(form.get("encrypt"));
				target.names.addAll(names);
				target.files.addAll(files);
				xml(ex, "<result>success</result>");
				break;
			case "/mobile/uniqueIdContentFileList.jsp":
				fileList(ex, form);
				break;
			case "/mobile/downloadFile.jsp":
				Share share = shares.get(String.valueOf(form.get("uniqueid")));
				int idx = Integer.parseInt(form.get("idx"));
				if (share == null || idx < 0 || idx >= share.files.size() || System.currentTimeMillis() > share.expires) {
					reply(ex, 404, "text/plain", "not found".getBytes(UTF_8));
				} else if (!share.acceptNum.equals(form.get("acceptnum"))) {
					reply(ex, 200, "text/plain", "notAccept".getBytes(UTF_8));
				} else {
					reply(ex, 200, "application/octet-stream", share.files.get(idx));
				}
				break;
			default:
				byte[] image = adImages.get(ex.getRequestURI().getPath().replaceFirst("^/mobile/ad/", ""));
				if (image != null) {
					reply(ex, 200, "image/png", image);
					break;
				}
				reply(ex, 404, "text/plain", "not found".getBytes(UTF_8));
			}
		} catch (RuntimeException | GeneralSecurityException e) {
			reply(ex, 400, "text/plain", String.valueOf(e).getBytes(UTF_8));
		}
	}

	/** notexits, accept, expire, then one file element per stored file; no whitespace between elements. */
	private void fileList(HttpExchange ex, Map<String, String> form) throws IOException {
		String id = String.valueOf(form.get("uniqueid"));
		Share share = shares.get(id);
		StringBuilder xml = new StringBuilder("<response><notexits>" + (share == null) + "</notexits>");
		if (share != null) {
			boolean accept = share.acceptNum.equals(form.get("acceptnum"));
			xml.append("<accept>" + accept + "</accept>");
			if (accept) {
				xml.append("<expire>" + (System.currentTimeMillis() > share.expires) + "</expire>");
				for (int i = 0; i < share.files.size(); i++) {
					String name = share.names.get(i);
					xml.append("<file idx=\"" + i + "\"><uniqueid>" + id + "</uniqueid><filename>" + esc(name)
							+ "</filename><filedecryptname>" + esc(share.encrypt ? decryptName(name) : name)
							+ "</filedecryptname><filesize>" + share.files.get(i).length + "</filesize><encrypt>"
							+ share.encrypt + "</encrypt></file>");
				}
			}
		}
		xml(ex, xml.append("</response>").toString());
	}

	/** q is Base64 of the device's X.509 RSA public key; the reply is Base64 of the secret under it. */
	private String encryptSecret(String q) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(q))));
		return Base64.getEncoder().encodeToString(cipher.doFinal(secret.getBytes(UTF_8)));
	}

	/** An encrypted upload is named hex(AES(name, MD5(secret))) + "_SePaRaToR..."; other names stay. */
	private String decryptName(String name) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.getBytes(UTF_8)), "AES"));
			return new String(cipher.doFinal(HexFormat.of().parseHex(name.split("_SePaRaToR")[0])), UTF_8);
		} catch (RuntimeException | GeneralSecurityException e) {
			return name;
		}
	}

	private static void parseForm(String text, Map<String, String> form) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	/** downloadFile.jsp bodies come unencoded; a stray '%' stays as sent. */
	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, UTF_8);
		} catch (IllegalArgumentException e) {
			return text;
		}
	}

	/** Text parts go into form, file parts into names/files in the order sent. */
	private static void parseMultipart(byte[] body, String type, Map<String, String> form, List<String> names, List<byte[]> files) {
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (!boundary.find()) {
			return;
		}
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0 || !part.endsWith("\r\n")) {
				continue;
			}
			String head = new String(part.substring(0, split).getBytes(ISO_8859_1), UTF_8);
			byte[] data = part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1);
			String file = attribute(head, "filename");
			if (file == null) {
				form.put(attribute(head, "name"), new String(data, UTF_8));
			} else {
				names.add(file);
				files.add(data);
			}
		}
	}

	private static String attribute(String head, String key) {
		Matcher m = Pattern.compile("; " + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static String esc(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void xml(HttpExchange ex, String xml) throws IOException {
		reply(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(UTF_8));
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}

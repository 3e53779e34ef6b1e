/*
 * Plain stand-in for the MDM servers, for tests and local runs (test class path only, not
 * shipped). On loopback: the web API under /deviceRequest/ (device registration and removal,
 * account sign-up and id check, all kept in memory; the licence seat list is a licence service
 * and always refuses), the distribute directory (raw TCP, answers with the push server below) and
 * the push server (takes register frames and holds the connections open).
 * The app reaches it with -Ddroidpl2.server=<url()> (or a DataServer's url() that hands the web
 * API's paths on to handle) and -Ddroidpl2.directory=<directory()>.
 */
package com.lanravex.android.droidpl2.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class MdmServer {

	private final HttpServer web;
	private final ServerSocket directory;
	private final ServerSocket push;
	private final String secret;

	/** Registered devices by deviceId, each the form it was registered with. */
	public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<String, Map<String, String>>();
	/** Accounts by userId, each its sign-up form. */
	public final Map<String, Map<String, String>> users = new ConcurrentHashMap<String, Map<String, String>>();
	/** Device ids of the register frames the push server took, in order. */
	public final List<String> pushRegistrations = new CopyOnWriteArrayList<String>();
	private final List<Socket> pushConnections = new CopyOnWriteArrayList<Socket>();

	/** secret: the common key the devices encrypt their register frames with. */
	public MdmServer(String secret) throws IOException {
		this.secret = secret;
		InetAddress loopback = InetAddress.getLoopbackAddress();
		web = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		web.createContext("/deviceRequest/", this::handle);
		web.start();
		directory = new ServerSocket(0, 50, loopback);
		push = new ServerSocket(0, 50, loopback);
		accept(directory, this::answerDirectory);
		accept(push, this::takePush);
	}

	public String url() {
		return "http://127.0.0.1:" + web.getAddress().getPort();
	}

	public String directory() {
		return "127.0.0.1:" + directory.getLocalPort();
	}

	public int pushPort() {
		return push.getLocalPort();
	}

	/** Drops every open push connection. */
	public void dropPushConnections() throws IOException {
		for (Socket socket : pushConnections) {
			socket.close();
		}
	}

	public void stop() throws IOException {
		web.stop(0);
		directory.close();
		push.close();
		dropPushConnections();
	}

	interface Session {
		void run(Socket socket) throws Exception;
	}

	private static void accept(ServerSocket server, Session session) {
		Thread acceptor = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					new Thread(() -> {
						try {
							session.run(socket);
						} catch (Exception e) {
							// the peer went away
						}
					}).start();
				} catch (IOException e) {
					return;
				}
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Request: int 58, int 80014, int method, 50 bytes app id. Reply: 20 bytes naming the push server. */
	private void answerDirectory(Socket socket) throws IOException {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			int length = in.readInt();
			in.readFully(new byte[length]);
			s.getOutputStream().write(ByteBuffer.allocate(20).putInt(16).putInt(80015).putInt(99)
					.put(InetAddress.getLoopbackAddress().getAddress()).putInt(push.getLocalPort()).array());
		}
	}

	/** Register frame: int 516, int 26, 512 bytes AES of the device record (device id first, 50 bytes). */
	private void takePush(Socket socket) throws Exception {
		pushConnections.add(socket);
		DataInputStream in = new DataInputStream(socket.getInputStream());
		int length = in.readInt();
		in.readInt();
		byte[] sealed = new byte[length - 4];
		in.readFully(sealed);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.getBytes(UTF_8)), "AES"));
		ByteBuffer record = ByteBuffer.wrap(cipher.doFinal(sealed));
		byte[] deviceId = new byte[50];
		record.get(deviceId);
		pushRegistrations.add(new String(deviceId, UTF_8).trim());
		while (in.read() != -1) {
		}
	}

	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
		String result;
		switch (ex.getRequestURI().getPath()) {
		case "/deviceRequest/deviceRegist.do":
			devices.put(form.get("deviceId"), form);
			result = "success";
			break;
		case "/deviceRequest/deviceUnRegist.do":
			result = devices.remove(String.valueOf(form.get("deviceId"))) != null ? "success" : "failed";
			break;
		case "/deviceRequest/deviceLicenseList.do":
			result = "failed";
			break;
		case "/deviceRequest/userIdCheck.do":
			String id = form.get("userId");
			result = id == null || id.isEmpty() ? "failed" : users.containsKey(id) ? "already" : "success";
			break;
		case "/deviceRequest/userRegist.do":
			result = users.putIfAbsent(String.valueOf(form.get("userId")), form) == null ? "newRegist" : "alreadyUser";
			break;
		default:
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] json = ("{\"resultString\":\"" + result + "\"}").getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(200, json.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(json);
		}
	}
}

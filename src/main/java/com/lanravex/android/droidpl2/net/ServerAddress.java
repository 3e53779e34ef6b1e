package com.lanravex.android.droidpl2.net;

import java.net.InetSocketAddress;

/**
 * Points the server URLs at another machine. With the system property droidpl2.server set (for
 * example http://127.0.0.1:8080), its value replaces the scheme, host and port of a URL; without
 * it the URL is used as written.
 */
public class ServerAddress {

	public static String resolve(String url) {
		String server = System.getProperty("droidpl2.server");
		if (server == null || url == null) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return path < 0 ? server : server + url.substring(path);
	}

	/**
	 * The same for a raw socket: with droidpl2.directory set (host:port, for example
	 * 127.0.0.1:3440) it replaces the given host and port.
	 */
	public static InetSocketAddress resolve(String host, int port) {
		String server = System.getProperty("droidpl2.directory");
		if (server == null) {
			return InetSocketAddress.createUnresolved(host, port);
		}
		int colon = server.lastIndexOf(':');
		return InetSocketAddress.createUnresolved(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
	}
}

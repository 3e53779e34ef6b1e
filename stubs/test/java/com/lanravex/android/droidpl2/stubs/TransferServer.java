/*
 * Stand-in for the MDM file-transfer server, for tests (test class path only, not shipped):
 * HTTP over SSL on loopback with Netty 3, its identity the app's own keystore (assets/keystore.p12).
 * It keeps every upload (headers and body) and answers download/contactsRestoreData with the
 * contacts backup a test puts in, naming it by the request's getFileName header.
 */
package com.lanravex.android.droidpl2.stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManagerFactory;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.jboss.netty.handler.codec.http.DefaultHttpResponse;
import org.jboss.netty.handler.codec.http.HttpChunkAggregator;
import org.jboss.netty.handler.codec.http.HttpHeaders;
import org.jboss.netty.handler.codec.http.HttpRequest;
import org.jboss.netty.handler.codec.http.HttpRequestDecoder;
import org.jboss.netty.handler.codec.http.HttpResponse;
import org.jboss.netty.handler.codec.http.HttpResponseEncoder;
import org.jboss.netty.handler.codec.http.HttpResponseStatus;
import org.jboss.netty.handler.codec.http.HttpVersion;
import org.jboss.netty.handler.ssl.SslHandler;

public class TransferServer {

	/** One request as received: its URI, headers and body. */
	public static class Upload {
		public final String uri;
		public final Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		public final byte[] body;

		Upload(HttpRequest request) {
			uri = request.getUri();
			for (Map.Entry<String, String> header : request.headers()) {
				headers.put(header.getKey(), header.getValue());
			}
			body = new byte[request.getContent().readableBytes()];
			request.getContent().readBytes(body);
		}
	}

	public final List<Upload> requests = new CopyOnWriteArrayList<Upload>();
	/** Served for download/contactsRestoreData. */
	public volatile byte[] contactsBackup = new byte[0];

	private final ServerBootstrap bootstrap;
	private final Channel channel;

	public TransferServer(String keystorePath, char[] password) throws IOException, GeneralSecurityException {
		final SSLContext ssl = context(keystorePath, password);
		bootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
		bootstrap.setPipelineFactory(() -> {
			SSLEngine engine = ssl.createSSLEngine();
			engine.setUseClientMode(false);
			return Channels.pipeline(new SslHandler(engine), new HttpRequestDecoder(), new HttpChunkAggregator(1 << 24),
					new HttpResponseEncoder(), new SimpleChannelUpstreamHandler() {
						@Override
						public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
							Upload request = new Upload((HttpRequest) e.getMessage());
							requests.add(request);
							HttpResponse response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
							response.headers().set("uri", request.uri);
							if (request.uri.equals("download/contactsRestoreData")) {
								response.headers().set("fileName", request.headers.get("getFileName"));
								response.setContent(ChannelBuffers.wrappedBuffer(contactsBackup));
							}
							HttpHeaders.setContentLength(response, response.getContent().readableBytes());
							e.getChannel().write(response);
						}
					});
		});
		channel = bootstrap.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
	}

	/** An SSL context whose key and trusted certificate are the keystore's. */
	public static SSLContext context(String keystorePath, char[] password) throws IOException, GeneralSecurityException {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keystorePath)) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(keyStore);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		return context;
	}

	public int port() {
		return ((InetSocketAddress) channel.getLocalAddress()).getPort();
	}

	public void stop() {
		channel.close().awaitUninterruptibly();
		bootstrap.releaseExternalResources();
	}
}

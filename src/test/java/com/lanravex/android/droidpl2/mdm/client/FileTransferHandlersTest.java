package com.lanravex.android.droidpl2.mdm.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;

import com.lanravex.android.droidpl2.stubs.TransferServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandler;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.codec.http.HttpClientCodec;
import org.jboss.netty.handler.ssl.SslHandler;
import org.jboss.netty.handler.stream.ChunkedWriteHandler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The file-transfer handlers in a Netty 3 client pipeline (SSL, HTTP, chunked writes) against the
 * loopback transfer stand-in. No first-commit command starts a transfer, so the test builds the
 * pipeline the handlers expect.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTransferHandlersTest {

	private static final String KEYSTORE = "src/main/assets/keystore.p12";
	private static final char[] PASSWORD = "keystorepass".toCharArray();
	private TransferServer server;
	private ClientBootstrap client;
	private final List<Message> messages = new ArrayList<Message>();
	private Handler handler;
	private Context context;

	@Before
	public void start() throws Exception {
		server = new TransferServer(KEYSTORE, PASSWORD);
		client = new ClientBootstrap(new NioClientSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
		context = RuntimeEnvironment.getApplication();
		handler = new Handler(Looper.getMainLooper(), msg -> messages.add(Message.obtain(msg)));
	}

	@After
	public void stop() {
		client.releaseExternalResources();
		server.stop();
	}

	private Channel connect(ChannelHandler transfer) throws Exception {
		return connect(transfer, server.port());
	}

	private Channel connect(ChannelHandler transfer, int port) throws Exception {
		SSLEngine engine = TransferServer.context(KEYSTORE, PASSWORD).createSSLEngine();
		engine.setUseClientMode(true);
		client.setPipeline(Channels.pipeline(new SslHandler(engine), new HttpClientCodec(), new ChunkedWriteHandler(), transfer));
		return client.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)).awaitUninterruptibly().getChannel();
	}

	private void awaitMessage() throws InterruptedException {
		for (int i = 0; i < 200 && messages.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(messages.isEmpty());
	}

	@Test
	public void aFileGoesUp() throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		byte[] data = new byte[20000];
		new java.util.Random(1).nextBytes(data);
		Files.write(file.toPath(), data);
		long[] progress = new long[2];
		connect(new FileUploadHandler(context, handler, "upload/camera", "device-1", 7, file, null, new TransferListener() {
			public void onComplete() {
				progress[0] = 1;
			}

			public void onProgress(long current, long total) {
				progress[1] = current;
			}
		}));
		awaitMessage();

		TransferServer.Upload upload = server.requests.get(0);
		assertEquals("upload/camera", upload.headers.get("transferCmd"));
		assertEquals("device-1", upload.headers.get("deviceId"));
		assertEquals("7", upload.headers.get("logId"));
		assertTrue(upload.headers.get("fileName").endsWith(".jpg"));
		assertArrayEquals(data, upload.body);
		assertEquals(549, messages.get(0).what);
		assertEquals("upload/camera", ((Map) messages.get(0).obj).get("uri"));
		assertEquals(1, progress[0]);
		assertFalse(file.exists());
	}

	@Test
	public void aContactsBackupComesDownAndIsRestored() throws Exception {
		server.contactsBackup = "Ann\t+8210111\nBob\t+8210222\n".getBytes("UTF-8");
		connect(new FileDownloadHandler(context, handler, "download/contactsRestoreData", "device-1", 9, "contacts.txt"));
		awaitMessage();

		assertEquals("contacts.txt", server.requests.get(0).headers.get("getFileName"));
		assertEquals(550, messages.get(0).what);
		assertEquals(2, messages.get(0).arg1);
		assertEquals(9L, messages.get(0).obj);
		List<ContentProviderOperation> ops = shadowOf(context.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
		assertEquals(6, ops.size());
		assertFalse(new File(context.getFilesDir(), "contacts.txt").exists());
	}

	@Test
	public void aFailedUploadKeepsItsFile() throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		Files.write(file.toPath(), new byte[20000]);
		boolean[] completed = new boolean[1];
		try (ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try {
					dropping.accept().close();
				} catch (IOException e) {
				}
			}).start();
			Channel channel = connect(new FileUploadHandler(context, handler, "upload/camera", "device-1", 7, file, null, new TransferListener() {
				public void onComplete() {
					completed[0] = true;
				}

				public void onProgress(long current, long total) {
				}
			}), dropping.getLocalPort());
			channel.getCloseFuture().awaitUninterruptibly(10000);
		}
		// Waits for the client's I/O threads, so the write's listener has run.
		client.releaseExternalResources();

		assertFalse(completed[0]);
		assertTrue(file.exists());
	}
}
